/*
 * Holds the same ten user strings as Comment_user_info, but as its own type, and Back_comment_list
 * uses it for its second nested user. Neither class offers a conversion to the other, so copying
 * one into the other means calling each setter.
 */
package com.lin.streetdance.bean;

public class Comment_user_user_info {
	/**
	 * Private fields start null; each getter returns exactly what its setter last stored.
	 */
	private String user_id;
	private String phone;
	private String nick_name;
	/**
	 * Kept as given and separate from nick_name; nothing here encodes or decodes it.
	 */
	private String base64_name;
	private String avatar;
	private String vip;
	private String authentication_id;
	private String authentication_type;
	private String authentication_status;
	private String photo_frame;
	public void setUser_id(String user_id){
		this.user_id = user_id;
	}
	public String getUser_id(){
		return this.user_id;
	}
	public void setPhone(String phone){
		this.phone = phone;
	}
	public String getPhone(){
		return this.phone;
	}
	public void setNick_name(String nick_name){
		this.nick_name = nick_name;
	}
	public String getNick_name(){
		return this.nick_name;
	}
	public void setBase64_name(String base64_name){
		this.base64_name = base64_name;
	}
	public String getBase64_name(){
		return this.base64_name;
	}
	public void setAvatar(String avatar){
		this.avatar = avatar;
	}
	public String getAvatar(){
		return this.avatar;
	}
	public void setVip(String vip){
		this.vip = vip;
	}
	public String getVip(){
		return this.vip;
	}
	public void setAuthentication_id(String authentication_id){
		this.authentication_id = authentication_id;
	}
	public String getAuthentication_id(){
		return this.authentication_id;
	}
	public void setAuthentication_type(String authentication_type){
		this.authentication_type = authentication_type;
	}
	public String getAuthentication_type(){
		return this.authentication_type;
	}
	public void setAuthentication_status(String authentication_status){
		this.authentication_status = authentication_status;
	}
	public String getAuthentication_status(){
		return this.authentication_status;
	}
	public void setPhoto_frame(String photo_frame){
		this.photo_frame = photo_frame;
	}
	public String getPhoto_frame(){
		return this.photo_frame;
	}
}
