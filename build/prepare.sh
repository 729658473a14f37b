#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks the AARs that Maven copied into
# target/aar (classes into the class path), makes R with Debian's aapt from
# src/main/res and each AAR's res, and writes Robolectric's test_config.properties.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/aar-x"

res_args=()
packages=()
for scope in main test; do
  out="$t/classes"; [ "$scope" = test ] && out="$t/test-classes"
  for aar in "$t/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    [ "$scope" = test ] && [ -e "$t/aar/main/$(basename "$aar")" ] && continue
    x="$t/aar-x/$scope/$(basename "$aar" .aar)"
    rm -rf "$x"; mkdir -p "$x"
    unzip -q -o "$aar" -d "$x"
    for jar in "$x/classes.jar" "$x"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qq -o "$jar" -x 'META-INF/*' -d "$out"
    done
    if [ "$scope" = main ] && [ -d "$x/res" ]; then
      res_args+=(-S "$x/res")
      if [ -s "$x/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
      fi
    fi
  done
done

# the download library's own R package, made from the same src/main/res
packages+=(com.elvelor.filedownload)
extra=$(IFS=:; echo "${packages[*]:-}")
aapt package -f -m --auto-add-overlay \
  -J "$t/generated-sources/r" \
  -M "$base/src/main/AndroidManifest.xml" --custom-package com.elvelor.shadowmaker \
  -S "$base/src/main/res" "${res_args[@]}" \
  -I "$framework" \
  ${extra:+--extra-packages "$extra"} \
  -F "$t/resources.ap_"

mkdir -p "$base/src/main/assets"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.elvelor.shadowmaker
PROPS
