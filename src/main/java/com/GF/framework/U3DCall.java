/*
 * Runs one command sent from Unity as JSON with eventName and optional eventData. execute chains
 * Proxyer handlers: a global controllEvent hook and a before_ hook can each stop the call by
 * returning a non-empty string. U3DFunction then handles the event, with Proxyer handlers as
 * fallback, and an after_ hook runs last.
 */
package com.GF.framework;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.dratetor.router.helper.ToolHelper;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.launcher.Proxyer;
import com.dratetor.router.utils.Params;
import com.dratetor.session.Call;

import java.util.Map;

public class U3DCall extends Call {

	private String json;

	public U3DCall(String json) {
		this.json = json;
	}

	@Override
	protected void execute() {
		Debugger.i(String.format("SendToSDKProxy info : %s", json));
		JSONObject jobj = JSON.parseObject(json);
		String eventFunc = jobj.getString("eventName");
		String eventParam;
		if(jobj.getString("eventData")==null){
			eventParam="";
		} else{
			eventParam = jobj.getString("eventData");
		}
		// 是否执行全局事件
		String result = Proxyer.getInstance().eventHandler("controllEvent", json);
		if (!ToolHelper.stringTool().isEmpty(result)) {
			return;
		}
		// 执行前置事件
		String beforeResult = Proxyer.getInstance().eventHandler("before_" + eventFunc, eventParam);
		if (!ToolHelper.stringTool().isEmpty(beforeResult)) {
			return;
		}
		try {
			// valueOf throws for a name that is no U3DFunction constant, so unknown events reach
			// the fallback, as do exceptions thrown by exec.
			U3DFunction.valueOf(eventFunc).exec(eventParam);
		} catch (Exception e) {
			// 优先尝试Map类型，失败时按字符串传递
			if (ToolHelper.stringTool().isEmpty(eventParam)) {
				Proxyer.getInstance().eventHandler(eventFunc);
			} else {
				try {
					// eventData that parses as a JSON object goes out as Params; anything else
					// goes out as the raw string.
					Map<String, Object> map = JSON.parseObject(eventParam, Map.class);//Map类型
					Params params = new Params();
					params.setParams(map);
					Proxyer.getInstance().eventHandler(eventFunc, params);
				} catch (Exception e2) {
					Proxyer.getInstance().eventHandler(eventFunc, eventParam);
				}
			}
		}
		// 执行后置事件
		Proxyer.getInstance().eventHandler("after_" + eventFunc, eventParam);
	}

}
