/*
 * Listens for connectivity-change broadcasts through one eagerly created instance and forwards
 * each to StatLog.notifyNetworkChange with the receiving context.
 */
package com.nordaza.statservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

public class NetworkReceiver extends BroadcastReceiver{
	private static NetworkReceiver instance = new NetworkReceiver();
	private boolean registered = false;
	private NetworkReceiver(){

	}

	private static NetworkReceiver getInstance(){
		return instance;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(action.equals(ConnectivityManager.CONNECTIVITY_ACTION)){
			StatLog.info(" receiver android.net.conn.CONNECTIVITY_CHANGE");
			StatLog.notifyNetworkChange(context);
		}
	}

	 /**
	  * The registered flag keeps a repeated call from registering this instance twice. unregister
	  * clears the flag only when unregisterReceiver returns without throwing, and any failure
	  * there is printed and ignored.
	  */
	 private void register(Context context){
		if(registered){
			return;
		}
		 // 绑定广播接收器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(this, intentFilter);
        registered = true;
	 }

	 private void unregister(Context context){
		 try{
			 if(registered){
				context.unregisterReceiver(this);
		  		registered = false;
			 }
		 }catch(Exception e){
			 e.printStackTrace();
		 }
	 }
}
