/*
 * Carries one reply record: ids tying it to a video, a comment and another reply, its text, counts
 * and status values kept as strings, and two nested user objects. PinglunErJiBean holds a list of
 * these next to its comment_info. No method does more than read or write one field.
 */
package com.lin.streetdance.bean;

public class Back_comment_list {
	/**
	 * Held by reference and kept apart from the comment_user_id string; nothing here checks that
	 * its user_id matches that string.
	 */
	private Comment_user_info comment_user_info;
	private String id;
	private String type;
	private String video_id;
	private String comment_id;
	/**
	 * comment_id and back_comment_id are separate strings, and the class enforces no relation
	 * between them; either may be null.
	 */
	private String back_comment_id;
	private String content;
	private String comment_user_id;
	private String comment_user_user_id;
	/**
	 * praised_num and stamp_num are counts held as strings. Adding to one means parsing first,
	 * e.g. Integer.parseInt("12") + 1 gives 13, which is written back as String.valueOf(13). Null
	 * or non-numeric text throws NumberFormatException at the parse.
	 */
	private String praised_num;
	private String stamp_num;
	private String status;
	private String is_delete;
	private String created_at;
	private String upStringd_at;
	private String updated_at;
	/**
	 * Stored beside created_at, and neither is derived from the other; setting one never updates
	 * the other.
	 */
	private String created_at_des;
	/**
	 * Has the same field set as Comment_user_info but is a distinct class, so an object of one
	 * type cannot be stored in the other's field.
	 */
	private Comment_user_user_info comment_user_user_info;
	/**
	 * A free string; nothing here ties it to praised_num or stamp_num.
	 */
	private String praised_stamp_status;

	public String getPraised_stamp_status() {
		return praised_stamp_status;
	}

	public void setPraised_stamp_status(String praised_stamp_status) {
		this.praised_stamp_status = praised_stamp_status;
	}

	public String getUpdated_at() {
		return updated_at;
	}

	public void setUpdated_at(String updated_at) {
		this.updated_at = updated_at;
	}

	public String getCreated_at_des() {
		return created_at_des;
	}

	public void setCreated_at_des(String created_at_des) {
		this.created_at_des = created_at_des;
	}

	public void setId(String id){
		this.id = id;
	}
	public String getId(){
		return this.id;
	}
	public void setType(String type){
		this.type = type;
	}
	public String getType(){
		return this.type;
	}
	public void setVideo_id(String video_id){
		this.video_id = video_id;
	}
	public String getVideo_id(){
		return this.video_id;
	}
	public void setComment_id(String comment_id){
		this.comment_id = comment_id;
	}
	public String getComment_id(){
		return this.comment_id;
	}
	public void setBack_comment_id(String back_comment_id){
		this.back_comment_id = back_comment_id;
	}
	public String getBack_comment_id(){
		return this.back_comment_id;
	}
	public void setContent(String content){
		this.content = content;
	}
	public String getContent(){
		return this.content;
	}
	public void setComment_user_id(String comment_user_id){
		this.comment_user_id = comment_user_id;
	}
	public String getComment_user_id(){
		return this.comment_user_id;
	}
	public void setComment_user_user_id(String comment_user_user_id){
		this.comment_user_user_id = comment_user_user_id;
	}
	public String getComment_user_user_id(){
		return this.comment_user_user_id;
	}
	public void setPraised_num(String praised_num){
		this.praised_num = praised_num;
	}
	public String getPraised_num(){
		return this.praised_num;
	}
	public void setStamp_num(String stamp_num){
		this.stamp_num = stamp_num;
	}
	public String getStamp_num(){
		return this.stamp_num;
	}
	public void setStatus(String status){
		this.status = status;
	}
	public String getStatus(){
		return this.status;
	}
	public void setIs_delete(String is_delete){
		this.is_delete = is_delete;
	}
	public String getIs_delete(){
		return this.is_delete;
	}
	public void setCreated_at(String created_at){
		this.created_at = created_at;
	}
	public String getCreated_at(){
		return this.created_at;
	}
	public void setUpStringd_at(String upStringd_at){
		this.upStringd_at = upStringd_at;
	}
	public String getUpStringd_at(){
		return this.upStringd_at;
	}
	public void setComment_user_info(Comment_user_info comment_user_info){
		this.comment_user_info = comment_user_info;
	}
	public Comment_user_info getComment_user_info(){
		return this.comment_user_info;
	}
	public void setComment_user_user_info(Comment_user_user_info comment_user_user_info){
		this.comment_user_user_info = comment_user_user_info;
	}
	public Comment_user_user_info getComment_user_user_info(){
		return this.comment_user_user_info;
	}
}
