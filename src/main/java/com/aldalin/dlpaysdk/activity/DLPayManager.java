package com.aldalin.dlpaysdk.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.aldalin.dlpaysdk.adapter.DLJsonHelper;
import com.aldalin.dlpaysdk.callback.DLCallBack;
import com.aldalin.dlpaysdk.dao.ApiPayment;
import com.aldalin.dlpaysdk.dao.DLOrder;
import com.aldalin.dlpaysdk.encryutil.RSAUtil;
import com.aldalin.dlpaysdk.encryutil.SignatureUtil;
import com.aldalin.dlpaysdk.encryutil.StringUtil;
import com.aldalin.dlpaysdk.javabase64.Base64Utils;
import com.aldalin.dlpaysdk.net.HttpsHandler;
import com.aldalin.dlpaysdk.net.UrlConstant;
import com.aldalin.dlpaysdk.util.AppUtil;

public class DLPayManager {
	
	
	public static String version = "android_v1_0_13";
	
	 
	private static String payStartTime;
	 //下单的时间和订单号
	 private static String  mchntOrderNo=null;
	 //提交订单时输入的支付方式
	 private static String style =  null;
	//sdk唯一的APPID
	private static String appID = "";
	public static String payType=null,	payTypeCertainTime=null,payResult=null;
	public static String getAppID() {
		return appID;
	}
	
	
	public static String getPayStartTime() {
		return payStartTime;
	}
	public static String  getMchntOrderNo() {
		return mchntOrderNo;
	}

	
	public static String getPayResult() {
		return payResult;
	}
	
	//	返回支付模式，true小支付  反之被扫支付
		public static boolean isPayInitType() {
			return payInitType;
		}

		public static String getPayType() {
			return payType;
		}

		public static String getPayTypeCertainTime() {
			return payTypeCertainTime;
		}

	//判断已小支付的方式调用支付
	private static boolean payInitType = true;
	private static DLOrder orderInfo = null;
	//单例模式
	private static DLPayManager manager = null;
	
	//程序上下文
	private static Activity mContext=null;
	
	
		public static Activity getmContext() {
			return mContext;
		}
		
		// dialog
		protected ProgressDialog loadingDialog; 
		
		public static DLPayManager getInstance(Activity context,String appid){
			
			if(manager == null){
				manager = new DLPayManager();
			}
			appID = appid;
			mContext = context;
			AppUtil.catchError(context);
			return manager;
		}
		
		
		private HttpsHandler managerHandler = new HttpsHandler(){

			@Override
			public void onHttpStart(Message msg) {
				super.onHttpStart(msg);
			
			}


			@Override
			public void onHttpError(Message msg) {
				super.onHttpError(msg);
				dissDialog();
				UrlConstant.callback.dlPayResult("-1", "网络访问错误");
			}
			@Override
			public void onHttpFailure(Message msg) {
				super.onHttpFailure(msg);
				dissDialog();
				UrlConstant.callback.dlPayResult("-1", "请求失败");
			}


			@Override
			public void onHttpSuccess(Message msg) {
				super.onHttpSuccess(msg);
				dissDialog();
				Intent topay = new Intent(mContext,DLwebViewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("cashUrl",HttpsHandler.getUrls());
				topay.putExtra("bundle", bundle);
				mContext.startActivity(topay);
			
			}
			
			
			@Override
			public void onHttpSuccesses(Message msg) {
				super.onHttpSuccesses(msg);
				dissDialog();
				ApiPayment dto= new ApiPayment();
				dto =  DLJsonHelper.toJavaBean(dto,msg.obj.toString());
				payInitType=false;
				Intent topay = new Intent(mContext,NoViewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("payChannelId", dto.getPayChannelId());
		        bundle.putString("extra", dto.getExtra());
		        bundle.putString("orderNo", dto.getOrderNo());
		        bundle.putString("channelId", dto.getChannelId());
		        bundle.putString("resultType", dto.getResultType());
		        bundle.putString("appId", dto.getAppId());
				topay.putExtra("bundle", bundle);
				mContext.startActivity(topay);
				
			}
		
			
		};
		
		
		
		/* *默认采用web支付方式
		 */
		

		public void startDLPaysdk(String appkey,String subject,int amount,String body,String mchntOrderNos,
				String notifyUrl,String cpChannel,String description,String extra,DLCallBack callback){
			try {
				payStartTime = System.currentTimeMillis()+"";
				mchntOrderNo = mchntOrderNos;
				AppUtil.LOG_DEBUG("得到订单号："+mchntOrderNo+"时间："+payStartTime);
			
				payInitType=true;
				orderInfo = new DLOrder();
				orderInfo.setAmount(amount);
				orderInfo.setAppid(appID);
				orderInfo.setBody(body);
				orderInfo.setClientIp(AppUtil.getLocalIpAddress());
				orderInfo.setMchntOrderNo(mchntOrderNo);
				orderInfo.setNotifyUrl(notifyUrl);
				orderInfo.setSubject(subject);
				orderInfo.setCpChannel(cpChannel);
				orderInfo.setDescription(description);
				orderInfo.setExtra(extra);
				orderInfo.setPayChannelId(style);
				style=null;
				orderInfo.setVersion(version);
				orderInfo.setAppinfo(AppUtil.getAppName(mContext)+"|"+AppUtil.getPkgName(mContext));
				orderInfo.setSignature(SignatureUtil.doSign(appkey, orderInfo));
				
				showDialg();
				UrlConstant.callback = callback;
				if(orderInfo==null || callback == null){
					dissDialog();
					UrlConstant.callback.dlPayResult("-1", "参数不完整");
				}else{
					net(orderInfo);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		
		/*****
		 * payChannelId不为空时为小支付 
		 * @param appkey
		 * @param subject
		 * @param amount
		 * @param body
		 * @param mchntOrderNos
		 * @param notifyUrl
		 * @param cpChannel
		 * @param description
		 * @param extra
		 * @param payStyle
		 * @param callback
		 */
		public void startDLPaysdk(String appkey,String subject,int amount,String body,String mchntOrderNos,
			String notifyUrl,String cpChannel,String description,String extra,String payStyle,DLCallBack callback){
			style = payStyle;
			payTypeCertainTime = System.currentTimeMillis()+"";
			startDLPaysdk(appkey,subject,amount,body,mchntOrderNos,notifyUrl,cpChannel,description,extra,callback);
		}
		
		private void net(DLOrder orderinfo){
			String  postStr = "";
			try {
				String strData = DLJsonHelper.toJSON(orderinfo).toString();
				byte[] encoderByte = RSAUtil.encryptByPublicKey(strData.getBytes("utf-8"), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC0dYM3DXkVg9q+WcNjBPWaUwKoeRMrwdE4p4F6fiztv/Ys6F5AxGCbFW5UfbtbQavMp9Rrg3+8mJ5/Lp8sjf471NFe6EvbCcVwJ63Q6fA4xVyCAE7mQdfAlpCk9WKN7Qa/HqwO/OM6JDyOyycnjnNi3f3K2tK/JbWd/SHYOSMEDQIDAQAB");
				postStr = Base64Utils.encode(encoderByte);
			} catch (Exception e) {
				e.printStackTrace();
			}
			managerHandler.getHttpsResponse(mContext, "https://trans.pay.example/sdk/api/v1.0/cli/order/0", postStr, false, loadingDialog);
		}
		/**
		 * 商户自行实现签名方法
		 * @param appSign
		 * @param ip
		 * @param subject
		 * @param amount
		 * @param body
		 * @param mchntOrderNos
		 * @param notifyUrl
		 * @param cpChannel
		 * @param description
		 * @param extra
		 * @param appInfo
		 * @param callback
		 */
		private void startDLPaysdkWithSignMethod(String appSign,String ip,String subject,int amount,String body,String mchntOrderNos,
				String notifyUrl,String cpChannel,String description,String extra,String appInfo,DLCallBack callback){
			try {
				payStartTime = System.currentTimeMillis()+"";
				mchntOrderNo = mchntOrderNos;
				payInitType=true;
				
				orderInfo = new DLOrder();
				orderInfo.setAmount(amount);
				orderInfo.setAppid(appID);
				orderInfo.setBody(body);
				orderInfo.setClientIp(ip);
				orderInfo.setMchntOrderNo(mchntOrderNo);
				orderInfo.setNotifyUrl(notifyUrl);
				orderInfo.setSubject(subject);
				orderInfo.setCpChannel(cpChannel);
				orderInfo.setDescription(description);
				orderInfo.setExtra(extra);
				orderInfo.setPayChannelId(style);
				style=null;
				orderInfo.setVersion(version);
				orderInfo.setAppinfo(appInfo);
				orderInfo.setSignature(appSign);
				showDialg();
				UrlConstant.callback = callback;
				if(orderInfo==null || callback == null){
					dissDialog();
					UrlConstant.callback.dlPayResult("-1", "参数不完整");
				}else{
					net(orderInfo);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		
		public void startDLPaysdkWithSign(String appSign,String ip,String subject,int amount,String body,String mchntOrderNos,
				String notifyUrl,String cpChannel,String description,String extra,String payStyle,DLCallBack callback){
			style = payStyle;
			payTypeCertainTime = System.currentTimeMillis()+"";
			startDLPaysdkWithSignMethod(appSign,ip,subject,amount,body,mchntOrderNos,notifyUrl,cpChannel,description,extra,"",callback);
			
		}
		
		public void startDLPaysdkWithSignForMorePkg(String appSign,String ip,String subject,int amount,String body,String mchntOrderNos,
				String notifyUrl,String cpChannel,String description,String extra,String payStyle,String appInfo,DLCallBack callback){
			style = payStyle;
			payTypeCertainTime = System.currentTimeMillis()+"";
			startDLPaysdkWithSignMethod(appSign,ip,subject,amount,body,mchntOrderNos,notifyUrl,cpChannel,description,extra,
					appInfo,callback);
			
		}
		
		
		
		private void showDialg(){
			if(loadingDialog == null){
				loadingDialog = ProgressDialog.show(
						mContext, "", "正在启动云支付...",
						true,false);
			}else{
				loadingDialog.show();
			}
		}
		private void dissDialog(){
			if(loadingDialog != null){
				loadingDialog.dismiss();
				loadingDialog=null;
			}
		}
		
		
		public static void isDebugOn(boolean type){
			if(type==true){
				UrlConstant.isDebug=true;
			}else{
				UrlConstant.isDebug=false;
			}
		}
		
		
		
		
		public static void isPaySuccess(boolean type){
			if(type==true){
				
				DLwebViewActivity.payResultCallbackTime=System.currentTimeMillis()+"";
				UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_SUCCESS,StringUtil.USER_PAY_SUCCESS);
				payResult = StringUtil.RESULT_PAY_SUCCESS;
				
				AppUtil.sendData();
				if(DLwebViewActivity.getDlv()!=null){
					DLwebViewActivity.getDlv().finish();
					
				}
				if(NoViewActivity.getNv()!=null){
					NoViewActivity.getNv().finish();
				}
			}else{
				
				DLwebViewActivity.payResultCallbackTime=System.currentTimeMillis()+"";
				UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL,StringUtil.USER_PAY_FAIL);
				payResult = StringUtil.RESULT_PAY_FAIL;
				
				AppUtil.sendData();
				if(NoViewActivity.getNv()!=null){
					NoViewActivity.getNv().finish();
				}
				
			}
		}
		
		
}
