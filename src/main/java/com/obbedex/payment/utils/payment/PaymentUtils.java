/*
 * Builds a JSON order record from a PayOrderData and stores it in one of two places, either the
 * payInfoWeChat field on the shared instance or BaseSdkTools order info, chosen by pay ID. It also
 * reads order serials back out of JSON text or out of '&'-joined key=value strings.
 * getCurrentPayType maps the pay IDs "115" and "118" to channel names and is also used to fill the
 * record's payChannel field.
 */
package com.obbedex.payment.utils.payment;

import android.text.TextUtils;

import com.friendtime.foundation.tools.BaseSdkTools;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obbedex.payment.model.entity.PayOrderData;

public class PaymentUtils {
	private static PaymentUtils paymentUtils;
	/**
	 * Starts as "" and is replaced, not appended, by each order with payID "118", so only the
	 * latest such order is held.
	 */
	private String payInfoWeChat="";
	
	private PaymentUtils() {
		
	}
	
	/**
	 * Creates the instance on first call and returns that same object afterwards, so payInfoWeChat
	 * stored through one caller is read by all others.
	 */
	public static PaymentUtils getInstance() {
		if (paymentUtils == null) {
			synchronized (PaymentUtils.class) {
				if (paymentUtils == null) {
					paymentUtils = new PaymentUtils();
				}
			}
		}
		return paymentUtils;
	}
	
	public String getPayInfoWeChat() {
		return payInfoWeChat;
	}
	

	public void setPayInfoWeChat(String payInfoWeChat) {
		this.payInfoWeChat = payInfoWeChat;
	}
	
	public String getOrderInfo(){
		return BaseSdkTools.getInstance().getOrderInfo();
	}
	
	/**
	 * Yields "" when data fails to parse, parses to null or has no "orderSerial"; non-string
	 * values go through String.valueOf, so {"orderSerial":12} gives "12".
	 */
	public String getOrderNo(String data){
		String orderno = "";
		try {
			JSONObject jsonObject = JSON.parseObject(data);
			if(jsonObject != null && jsonObject.get("orderSerial") != null) {
				orderno = String.valueOf(jsonObject.get("orderSerial"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			return orderno;
		}
	}
	
	/**
	 * payID "118" keeps the JSON in payInfoWeChat; a null, empty or any other payID hands it to
	 * BaseSdkTools as order info. Exceptions are printed and dropped, so stored values stay
	 * unchanged.
	 */
	public void setPayInfoForCollect(PayOrderData payOrderData){
		try {
			String payID = payOrderData.getPayID();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("money",String.valueOf(payOrderData.getMoney()));
			jsonObject.put("orderSerial",payOrderData.getOrderSerial());
			jsonObject.put("productName",payOrderData.getProductName());
			jsonObject.put("type","");
			jsonObject.put("productId",payOrderData.getProductId());
			jsonObject.put("count","1");//hardcode
			// A null payID gives "", and so does any ID other than "115" or "118", through
			// getCurrentPayType.
			jsonObject.put("payChannel", payID == null ? "" : getCurrentPayType(payID));

			// Runs before payID.equals so that a null payID returns here instead of throwing.
			if(TextUtils.isEmpty(payID)) {
				BaseSdkTools.getInstance().setOrderInfo(String.valueOf(jsonObject));
				return;
			}
			if (!payID.equals("118")) {
				BaseSdkTools.getInstance().setOrderInfo(String.valueOf(jsonObject));
			} else {
				PaymentUtils.getInstance().setPayInfoWeChat(String.valueOf(jsonObject));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A Java switch on a null String throws NullPointerException, which is why
	 * setPayInfoForCollect tests payID for null first; "" and unknown codes fall to default and
	 * return "".
	 */
	public String getCurrentPayType(String payType) {
		String payTypeStr = "";
		switch (payType) {
			case "115":
				payTypeStr = "ALIPAY";
				break;
			case "118":
				payTypeStr = "WXPAY";
				break;
			default:
				break;
		}
		return payTypeStr;
	}
	
	/**
	 * Takes the first '&' segment that contains "out_trade_no" anywhere and returns the text after
	 * its first '=', with all double quotes removed. For example a=1&out_trade_no="ab12"&b=2 gives
	 * ab12. A segment with no '=' is returned whole, since indexOf gives -1 and the substring
	 * starts at 0. No match, or a null payInfo (exception printed), gives "".
	 */
	public String analyzePayInfo(String payInfo) {
		String orderSerial = "";
		try {
		String[] infos = payInfo.split("&");
			for(String info : infos) {
				if(info.contains("out_trade_no")) {
					orderSerial = info.substring(info.indexOf("=")+1, info.length());
					return orderSerial.replace("\"", "");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return orderSerial;
	}
}
