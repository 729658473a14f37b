package com.fentenix.openid.service.protocol;

import android.util.Log;

import com.fentenix.openid.apppaysystem.Global;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventEntry {
	public static final String TAG = "EventEntry";
	/** 单个用户启动应用程序时生成的唯一客户端标识。用于应用的使用情况的记录和分析。*/
	public  String sessionId;
	/** 事件ID */
	public  String eventId;
	/** 用户触发事件的时间 */
	public  String occurTime;
	/** 事件包含的业务数据（由于数据结构不固定，故只能用K-V存储）。 */
	public  Map eventData;
	
	private String groupId;

	public EventEntry(String id,String gid,Map data)
	{
		sessionId="";
		eventId="";
		occurTime="";
		eventData = null;
		eventId = id;
		eventData = data;
		if(eventId==null){
			eventId = "";
		}
		groupId = gid;
	}
	
	/**直接以JSON形式返回
	 * @return 以换行结尾的JSON字符串，失败时为null
	 */
	public String toJson(){
		JSONObject json = new JSONObject();
 		Global glob = Global.getInstance();
		try {
			json.put("sessionId", glob.getUUID());
			json.put("eventId", eventId);
			json.put("groupID", groupId);
			json.put("occurTime", System.currentTimeMillis());
			if(eventData!=null){
				JSONObject sub=new JSONObject();
				for(Object item : eventData.entrySet()){
					Map.Entry ent = (Map.Entry) item;
					sub.put((String) ent.getKey(), ent.getValue());
				}
				json.put("eventData", sub);
			}
			
		} catch (JSONException e) {
			Log.e(TAG, "to jason fail why?", e);
			return null;
		}
		return json.toString()+"\n";
	}
}
