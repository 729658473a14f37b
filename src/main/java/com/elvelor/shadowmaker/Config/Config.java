/*
 * Process-wide singleton that persists the app's settings in the private SharedPreferences file
 * ShadowMakerAppSP. init opens that file, caches a single Editor and creates the
 * Constants.DOWNLOAD_PATH folder. Each setter writes through the shared editor and calls commit,
 * which saves synchronously before returning; each getter reads its key with a fixed default.
 * Lists and objects are stored as Gson JSON strings. init must run before any other method because
 * sp and editor stay null until then; MakerApplication calls it at startup.
 */
package com.elvelor.shadowmaker.Config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvelor.shadow.service.model.IPayConfig;
import com.elvelor.shadow.service.model.Prompt;
import com.elvelor.shadowmaker.entity.AppInfoEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Config {
	private static Config instance;
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;

	/**
	 * Creates the instance on the first call; the instance cannot read or write anything until
	 * init has run.
	 */
	public static Config getInstance() {
		if (instance == null) {
			instance = new Config();
		}
		return instance;
	}

	/**
	 * 初始化配置。
	 * 
	 * @param context
	 */
	public void init(Context context) {
		sp = context.getSharedPreferences("ShadowMakerAppSP",
				Context.MODE_PRIVATE);
		// Every setter shares this one editor and commits right after its put, so no change waits
		// for a later call.
		editor = sp.edit();
		File folder = new File(Constants.DOWNLOAD_PATH);
		if (!folder.exists()) {
			// mkdirs also creates any missing parent directories of the download path.
			folder.mkdirs();
		}
	}

	public void putString(String key, String value) {
		editor.putString(key, value);
		editor.commit();
	}

	public String getString(String key) {
		// A missing key yields an empty string, never null.
		return sp.getString(key, "");
	}

	public void putOrderAppList(List<AppInfoEntity> list) {
		// Gson writes the list as a JSON array; a null list is written as the text null, which
		// reads back as null.
		String s = new Gson().toJson(list);
		editor.putString("shadow_maker_orderAppList", s);
		editor.commit();
	}

	public List<AppInfoEntity> getOrderAppList() {
		Gson gson = new Gson();
		String s = sp.getString("shadow_maker_orderAppList", "");
		// Returns null when nothing has been saved, because Gson yields null for empty input. The
		// TypeToken keeps the element type, so items come back as AppInfoEntity rather than as
		// generic maps.
		List<AppInfoEntity> list = gson.fromJson(s, new TypeToken<ArrayList<AppInfoEntity>>() {
		}.getType());
		return list;
	}

	public boolean isFirstOpen() {
		// Defaults to true, so a fresh install counts as a first open until setFirstOpen(false) is
		// stored.
		return sp.getBoolean("sp_open_first",true);
	}

	public void setFirstOpen(boolean isFirstOpen) {
		editor.putBoolean("sp_open_first", isFirstOpen);
		editor.commit();
	}


	public double getCurrentProductPrice() {
		float productPrice = sp.getFloat("sp_current_product_price", 9.9f);
		// Converts through the float's decimal text instead of widening it directly: widening 9.9f
		// gives 9.899999618530273, while parsing "9.9" gives 9.9. Defaults to 9.9 when unset.
		String original=""+productPrice;
		return Double.valueOf(original);
	}

	public void setCurrentProductPrice(double productPrice) {
		// Stored as a float, so only about seven significant digits survive; 9.9 still reads back
		// as 9.9 through the getter's string round trip.
		editor.putFloat("sp_current_product_price", (float) productPrice);
		editor.commit();
	}

	public double getCurrentOriginalPrice() {
		float productPrice = sp.getFloat("sp_current_original_price", 28f);
		// Same float-to-text conversion as the product price, with a default of 28 that reads back
		// as 28.0.
		String original=""+productPrice;
		return Double.valueOf(original);
	}

	public void setUsable(boolean usable) {
		editor.putBoolean("sp_mobile_usable", usable);
		editor.commit();
	}

	public boolean isUsable() {
		return sp.getBoolean("sp_mobile_usable", true);
	}

	public void setCurrentOriginalPrice(double originalPrice) {
		editor.putFloat("sp_current_original_price", (float) originalPrice);
		editor.commit();
	}

	public void setCurrentUserId(String userId) {
		editor.putString("sp_current_user_id", userId);
		editor.commit();
	}

	public String getCurrentUserId() {
		return sp.getString("sp_current_user_id", "");
	}

	public void setPayWay(int payWay) {
		editor.putInt("sp_current_payway", payWay);
		editor.commit();
	}

	public int getCurrentPayWay() {
		// Defaults to 5 when unset, the same default as getCurrentPayWXWay.
		return sp.getInt("sp_current_payway", 5);
	}

	public void setPayWXWay(int payWay) {
		editor.putInt("sp_current_pay_wx_way", payWay);
		editor.commit();
	}

	public int getCurrentPayWXWay() {
		return sp.getInt("sp_current_pay_wx_way", 5);
	}

	public void setCurrentSaleDesc(String saleDesc) {
		editor.putString("sp_current_sale_desc", saleDesc);
		editor.commit();
	}

	public String getCurrentSaleDesc() {
		// Falls back to a fixed label when no sale description has been stored.
		return sp.getString("sp_current_sale_desc", "特价:");
	}

	public void setCurrentNotifyUrl(String currentNotifyUrl) {
		editor.putString("sp_current_notify_url", currentNotifyUrl);
		editor.commit();
	}

	public String getCurrentNotifyUrl() {
		// Falls back to a built-in notify URL when none is stored; the WX and QQ notify getters
		// share that same default.
		return sp.getString("sp_current_notify_url", "http://203.0.113.1/shadow/app/charge_notify_2");
	}


	public void setCurrentPayCallBackUrl(String currentPayCallBackUrl) {
		editor.putString("sp_current_pay_callback_url", currentPayCallBackUrl);
		editor.commit();
	}

	public String getCurrentPayCallBackUrl() {
		return sp.getString("sp_current_pay_callback_url", "");
	}

	public void setCurrentWXNotifyUrl(String currentNotifyUrl) {
		editor.putString("sp_current_notify_wx_url", currentNotifyUrl);
		editor.commit();
	}

	public String getCurrentWXNotifyUrl() {
		return sp.getString("sp_current_notify_wx_url", "http://203.0.113.1/shadow/app/charge_notify_2");
	}

	public void setClientIp(String ip) {
		editor.putString("sp_client_ip", ip);
		editor.commit();
	}

	public String getClientIp() {
		return sp.getString("sp_client_ip", "");
	}

	public String getAreaInfo(){
		return sp.getString("sp_area_info", "");
	}

	public void setAreaInfo(String areaInfo){
		if (areaInfo == null){
			// A null area is stored as an empty string, which reads back exactly like an unset
			// key.
			editor.putString("sp_area_info", "");
		} else {
			editor.putString("sp_area_info", areaInfo);
		}
		editor.commit();
	}

	public void setTryVersionDownloadUrl(String url) {
		editor.putString("sp_try_version_download_url", url);
		editor.commit();
	}

	public String getTryVersionDownloadUrl() {
		return sp.getString("sp_try_version_download_url", "");
	}

	public int getCurrentAppVersionCode() {
		// Hard-coded; it reads neither the preferences nor the package version.
		return 8;
	}

	public void setCurrentOrderId(String orderId){
		editor.putString("sp_current_order_id", orderId);
		editor.commit();
	}

	public String getCurrentOrderId(){
		return sp.getString("sp_current_order_id", "");
	}

	public void setSaleHint(String hint){
		editor.putString("sp_sale_hint", hint);
		editor.commit();
	}

	public String getSaleHint(){
		return sp.getString("sp_sale_hint", "");
	}

	public void setDiscountRatePrice(String discountRatePrice) {
		editor.putString("sp_discount_rate_price", discountRatePrice);
		editor.commit();
	}

	public String getDiscountRatePrice(){
		return sp.getString("sp_discount_rate_price", "");
	}

	public void setDiscountRateDesc(String discountRateDesc){
		editor.putString("sp_discount_rate_desc", discountRateDesc);
		editor.commit();
	}

	/**
	 * Reads the same key that setDiscountRateDesc writes.
	 */
	@Deprecated
	public String getDiscountRateDesc(){
		return sp.getString("sp_discount_rate_desc", "");
	}

	public void setReconnendPayType(int payType) {
		editor.putInt("sp_recommend_pay_type", payType);
		editor.commit();
	}

	public int getReconnendPayType() {
		// Defaults to 0 when no recommended pay type is stored.
		return sp.getInt("sp_recommend_pay_type", 0);
	}

	public int getpayGatewayVersionCode(){
		// Hard-coded; nothing stored in the preferences can change it.
		return 3;
	}


	public void setPayDialogTitleDesc(String titleDesc){
		editor.putString("sp_pay_dialog_title_desc", titleDesc);
		editor.commit();
	}
	public String getPayDialogTitleDesc(){
		return sp.getString("sp_pay_dialog_title_desc", "");
	}
	public void setKefuDesc(String kefuDesc){
		editor.putString("sp_kefu_desc", kefuDesc);
		editor.commit();
	}
	public String getKefuDesc(){
		return sp.getString("sp_kefu_desc", "");
	}

	public int getAliOrder() {
		// Each of the Ali, WX and QQ order values defaults to 1 when unset.
		return sp.getInt("sp_ali_order_id", 1);
	}
	public void setAliOrder(int order) {
		editor.putInt("sp_ali_order_id", order);
		editor.commit();
	}
	public int getWxOrder() {
		return sp.getInt("sp_wx_order_id", 1);
	}
	public void setWxOrder(int order) {
		editor.putInt("sp_wx_order_id", order);
		editor.commit();
	}
	public int getQqOrder() {
		return sp.getInt("sp_qq_order_id", 1);
	}
	public void setQqOrder(int order) {
		editor.putInt("sp_qq_order_id", order);
		editor.commit();
	}

	public void setIPayConfig(IPayConfig payConfig) {
		// Stored as Gson JSON; getIPayConfig returns null until a config has been saved, because
		// Gson yields null for empty input.
		editor.putString("sp_aibei_pay_config", new Gson().toJson(payConfig));
		editor.commit();
	}

	public IPayConfig getIPayConfig() {
		return new Gson().fromJson(sp.getString("sp_aibei_pay_config",""),IPayConfig.class);
	}

	public void setCurrentPayQQWay(int payWay) {
		// This key begins with sq_ rather than sp_; the setter and getter both use it, so values
		// already saved depend on that exact spelling.
		editor.putInt("sq_current_pay_qq_way", payWay);
		editor.commit();
	}

	public int getCurrentPayQQWay() {
		// Defaults to -1, unlike the WX and general pay ways, which default to 5.
		return sp.getInt("sq_current_pay_qq_way", -1);
	}

	public void setShowAliPayCheckOut(boolean showAliPayCheckOut) {
		editor.putBoolean("sp_show_ali_pay_checkout", showAliPayCheckOut);
		editor.commit();
	}
	public boolean getShowAliPayCheckOut(){
		// All three checkout flags (Ali, WX and QQ) default to false when unset.
		return sp.getBoolean("sp_show_ali_pay_checkout",false);
	}

	public void setShowWXPayCheckOut(boolean showWXPayCheckOut) {
		editor.putBoolean("sp_show_wx_pay_checkout", showWXPayCheckOut);
		editor.commit();
	}
	public boolean getShowWXPayCheckOut(){
		return sp.getBoolean("sp_show_wx_pay_checkout",false);
	}

	public void setShowQQPayCheckOut(boolean showQQPayCheckOut) {
		editor.putBoolean("sp_show_qq_pay_checkout", showQQPayCheckOut);
		editor.commit();
	}
	public boolean getShowQQPayCheckOut(){
		return sp.getBoolean("sp_show_qq_pay_checkout",false);
	}

	public void setCurrentQQNotifyUrl(String currentQQNotifyUrl) {
		editor.putString("sp_current_notify_qq_url", currentQQNotifyUrl);
		editor.commit();
	}

	public String getCurrentQQNotifyUrl() {
		return sp.getString("sp_current_notify_qq_url", "http://203.0.113.1/shadow/app/charge_notify_2");
	}
	public void setAliPrompt(Prompt prompt) {
		// A null prompt is ignored, so whatever prompt was saved before stays in place.
		if(prompt != null) {
			editor.putString("sp_ali_prompt", new Gson().toJson(prompt));
			editor.commit();
		}
	}

	public Prompt getAliPrompt() {
		String promptStr = sp.getString("sp_ali_prompt","");
		// An empty string means nothing has been saved, so the method returns null without calling
		// Gson.
		return TextUtils.isEmpty(promptStr) ? null : new Gson().fromJson(promptStr, Prompt.class);
	}

	public void setWXPrompt(Prompt prompt){
		if(prompt != null) {
			editor.putString("sp_wx_prompt", new Gson().toJson(prompt));
			editor.commit();
		}
	}

	public Prompt getWXPrompt(){
		String promptStr = sp.getString("sp_wx_prompt","");
		return TextUtils.isEmpty(promptStr) ? null : new Gson().fromJson(promptStr, Prompt.class);
	}

	public void setQQPrompt(Prompt prompt){
		if(prompt != null) {
			editor.putString("sp_qq_prompt", new Gson().toJson(prompt));
			editor.commit();
		}
	}

	public Prompt getQQPrompt(){
		String promptStr = sp.getString("sp_qq_prompt","");
		return TextUtils.isEmpty(promptStr) ? null : new Gson().fromJson(promptStr, Prompt.class);
	}
}
