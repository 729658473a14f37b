/*
 * Process-wide singleton that keeps an AppExtraEntity in memory and supplies eight app-icon
 * choices and their drawables. getAppIconInfo builds entries with indexes 1 to 8, takes their
 * labels from the context given to init, and flags an entry as invalid when its name matches an
 * app in Config's saved order list. getDrawableByIndex then turns an entry's index and flag into
 * an enabled or disabled mipmap. Both init and Config's init must run before getAppIconInfo;
 * MakerApplication calls both at startup.
 */
package com.elvelor.shadowmaker.Config;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.elvelor.shadowmaker.R;
import com.elvelor.shadowmaker.entity.AppExtraEntity;
import com.elvelor.shadowmaker.entity.AppIconEntity;
import com.elvelor.shadowmaker.entity.AppInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class CacheData {

	private static CacheData instance;
	private Context mContext;

	/**
	 * Creates the shared instance on the first call and returns that same instance afterwards; it
	 * holds no context until init is called.
	 */
	public static CacheData getInstance() {
		if (instance == null) {
			instance = new CacheData();
		}
		return instance;
	}

	/**
	 * 初始化配置。
	 * 
	 * @param context
	 */
	public void init(Context context) {
		// Only getAppIconInfo reads this context, to load the eight label strings.
		mContext = context;
	}

	/**
	 * Held in memory only and never persisted here, so it is null after each process start until
	 * setAppExtraEntity is called.
	 */
	private AppExtraEntity appExtraEntity;

	public void setAppExtraEntity(AppExtraEntity appExtraEntity) {
		this.appExtraEntity = appExtraEntity;
	}

	public AppExtraEntity getAppExtraEntity() {
		return appExtraEntity;
	}

	/**
	 * Uses the context passed in, not the one from init. Indexes 1 to 8 pick the matching icon,
	 * and invalid selects its disable variant; any other index, such as 0 or 9, falls back to the
	 * enabled icon1 even when invalid is true.
	 */
	public Drawable getDrawableByIndex(int index, boolean invalid, Context context) {
		Drawable drawable;
		switch (index) {
			case 1:
				if (!invalid) {
					drawable = context.getResources().getDrawable(R.mipmap.common_flam_icon1);
				} else {
					drawable = context.getResources().getDrawable(R.mipmap.common_flam_icon1_disable);
				}
				break;
			case 2:
				if (!invalid) {
					drawable = context.getResources().getDrawable(R.mipmap.common_flam_icon2);
				} else {
					drawable = context.getResources().getDrawable(R.mipmap.common_flam_icon2_disable);
				}
				break;
			case 3:
				if (!invalid) {
					drawable = context.getResources().getDrawable(R.mipmap.common_flam_icon3);
				} else {
					drawable = context.getResources().getDrawable(R.mipmap.common_flam_icon3_disable);
				}
				break;
			case 4:
				if (!invalid) {
					drawable = context.getResources().getDrawable(R.mipmap.common_flam_icon4);
				} else {
					drawable = context.getResources().getDrawable(R.mipmap.common_flam_icon4_disable);
				}
				break;
			case 5:
				if (!invalid) {
					drawable = context.getResources().getDrawable(R.mipmap.common_flam_icon5);
				} else {
					drawable = context.getResources().getDrawable(R.mipmap.common_flam_icon5_disable);
				}
				break;
			case 6:
				if (!invalid) {
					drawable = context.getResources().getDrawable(R.mipmap.common_flam_icon6);
				} else {
					drawable = context.getResources().getDrawable(R.mipmap.common_flam_icon6_disable);
				}
				break;
			case 7:
				if (!invalid) {
					drawable = context.getResources().getDrawable(R.mipmap.common_flam_icon7);
				} else {
					drawable = context.getResources().getDrawable(R.mipmap.common_flam_icon7_disable);
				}
				break;
			case 8:
				if (!invalid) {
					drawable = context.getResources().getDrawable(R.mipmap.common_flam_icon8);
				} else {
					drawable = context.getResources().getDrawable(R.mipmap.common_flam_icon8_disable);
				}
				break;
			default:
				drawable = context.getResources().getDrawable(R.mipmap.common_flam_icon1);
				break;
		}
		return drawable;
	}


	/**
	 * Each call builds eight fresh entries that all start as valid, so flags never carry over from
	 * one call to the next.
	 */
	public List<AppIconEntity> getAppIconInfo() {
		List<AppInfoEntity> appInfoEntities = Config.getInstance().getOrderAppList();
		List<AppIconEntity> listAppIconEntity = new ArrayList<>();
		listAppIconEntity.add(new AppIconEntity(mContext.getString(R.string.setting_app_icon1_info), false, 1));
		listAppIconEntity.add(new AppIconEntity(mContext.getString(R.string.setting_app_icon2_info), false, 2));
		listAppIconEntity.add(new AppIconEntity(mContext.getString(R.string.setting_app_icon3_info), false, 3));
		listAppIconEntity.add(new AppIconEntity(mContext.getString(R.string.setting_app_icon4_info), false, 4));
		listAppIconEntity.add(new AppIconEntity(mContext.getString(R.string.setting_app_icon5_info), false, 5));
		listAppIconEntity.add(new AppIconEntity(mContext.getString(R.string.setting_app_icon6_info), false, 6));
		listAppIconEntity.add(new AppIconEntity(mContext.getString(R.string.setting_app_icon7_info), false, 7));
		listAppIconEntity.add(new AppIconEntity(mContext.getString(R.string.setting_app_icon8_info), false, 8));
		// getOrderAppList yields null when nothing has been saved; this check leaves every entry
		// valid in that case.
		if (appInfoEntities != null && appInfoEntities.size() > 0) {
			for (AppInfoEntity appInfoEntity : appInfoEntities) {
				for (AppIconEntity appIconEntity : listAppIconEntity) {
					// Matching compares the saved app name with the label text exactly; for
					// example, an app saved under the icon3 label marks entry 3 invalid.
					if (appIconEntity.name.equals(appInfoEntity.name)) {
						appIconEntity.invalid = true;
						// Stops at the first entry with that name, so each saved app marks at most
						// one entry.
						break;
					}
				}
			}
		}
		return listAppIconEntity;
	}
}
