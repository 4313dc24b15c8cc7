/*
 * Carries one pushed category message as eight string fields: title, msg, msgt, typeid, noteid,
 * listmsg, listicon and notename. No value is checked or converted.
 */
package com.brimetec.bigagio.unit;

import java.io.Serializable;

/**
 * 推荐人记录
 * 
 */
public class PushBannerCateUnit implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Field names here are lowercase, unlike the capitalised names in the other units, and
	 * renaming any field changes this class's Java serialized form.
	 */
	String title;//分类名称,"msg": "我们为您推荐一批格子风图案的围巾"
	String msg;
	String msgt;//消息接收者（Yonghu：用户Android：安卓IOS：iOS，非接收对象，Android，IOS两者消息都是用户收到的消息，类型相同，但都存在数据库，为了用户打开应用看到历史消息，需要此属性区分）
	String typeid;//分类ID
	String noteid;//备注
	String listmsg;//wu
	String listicon;//"listicon":"wu"
	String notename;//noteID
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getMsgt() {
		return msgt;
	}
	public void setMsgt(String msgt) {
		this.msgt = msgt;
	}
	public String getTypeid() {
		return typeid;
	}
	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}
	public String getNoteid() {
		return noteid;
	}
	public void setNoteid(String noteid) {
		this.noteid = noteid;
	}
	public String getListmsg() {
		return listmsg;
	}
	public void setListmsg(String listmsg) {
		this.listmsg = listmsg;
	}
	public String getListicon() {
		return listicon;
	}
	public void setListicon(String listicon) {
		this.listicon = listicon;
	}
	public String getNotename() {
		return notename;
	}
	public void setNotename(String notename) {
		this.notename = notename;
	}
	

}
