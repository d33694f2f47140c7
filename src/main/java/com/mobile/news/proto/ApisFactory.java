/*
 * Gives callers one place to get API request objects: each static, argument-free method builds and
 * returns a new instance of one API class. The classes come from two packages, a shared common set
 * and this news app's own set, and the imports decide which package each type resolves to. Nothing
 * is cached or kept between calls, so every caller owns the object it receives. No method depends
 * on another having been called first, so the methods can be called in any order and from any
 * thread without setup.
 */
package com.mobile.news.proto;

import com.mobile.news.proto.apis.ApiBackGround;
import com.mobile.news.proto.apis.ApiBanner;
import com.mobile.news.proto.apis.ApiCompany;
import com.mobile.news.proto.apis.ApiMProductList;
import com.mobile.news.proto.apis.ApiMenu;
import com.mobile.news.proto.apis.ApiMore;
import com.mobile.news.proto.apis.ApiNew;
import com.mobile.news.proto.apis.ApiNewTypeList;
import com.mobile.news.proto.apis.ApiNewsList;
import com.mobile.news.proto.apis.ApiNotice;
import com.mobile.news.proto.apis.ApiOverAll;
import com.mobile.news.proto.apis.ApiProTypeList;
import com.mobile.news.proto.apis.ApiProduct;
import com.mobile.news.proto.apis.ApiProfile;
import com.mobile.news.proto.apis.ApiRetn;
import com.mobile.news.proto.apis.ApiSearchNewsList;
import com.mobile.news.proto.apis.ApiSearchProductList;
import com.daltetia.common.proto.apis.ApiMBindPhone;
import com.daltetia.common.proto.apis.ApiMChangePassword;
import com.daltetia.common.proto.apis.ApiMCheckMobileMsg;
import com.daltetia.common.proto.apis.ApiMForgetPassword;
import com.daltetia.common.proto.apis.ApiMGetMobileMsg;
import com.daltetia.common.proto.apis.ApiMLogin;
import com.daltetia.common.proto.apis.ApiMLogout;
import com.daltetia.common.proto.apis.ApiMOauthLogin;
import com.daltetia.common.proto.apis.ApiMRegist;
import com.daltetia.common.proto.apis.ApiMUpdateUser;
import com.daltetia.common.proto.apis.ApiMUploadFile;
import com.daltetia.common.proto.apis.ApiSAddCommentReply;
import com.daltetia.common.proto.apis.ApiSAddFriendCircle;
import com.daltetia.common.proto.apis.ApiSAddTopic;
import com.daltetia.common.proto.apis.ApiSAddTopicComment;
import com.daltetia.common.proto.apis.ApiSCommentReplys;
import com.daltetia.common.proto.apis.ApiSDelCircle;
import com.daltetia.common.proto.apis.ApiSDelCommentReply;
import com.daltetia.common.proto.apis.ApiSDelTopic;
import com.daltetia.common.proto.apis.ApiSDelTopicComment;
import com.daltetia.common.proto.apis.ApiSEditCirclePraise;
import com.daltetia.common.proto.apis.ApiSEditFriend;
import com.daltetia.common.proto.apis.ApiSEditTopicPraise;
import com.daltetia.common.proto.apis.ApiSFriendCircles;
import com.daltetia.common.proto.apis.ApiSGetUserCircle;
import com.daltetia.common.proto.apis.ApiSGetUserInfo;
import com.daltetia.common.proto.apis.ApiSGetUserInfos;
import com.daltetia.common.proto.apis.ApiSMyFriends;
import com.daltetia.common.proto.apis.ApiSMyTopicList;
import com.daltetia.common.proto.apis.ApiSTopicComments;
import com.daltetia.common.proto.apis.ApiSTopicDetail;
import com.daltetia.common.proto.apis.ApiSTopicList;

/**
 * Holds no fields and no state; every member is static, so callers use the class name and never
 * need an instance.
 */
public class ApisFactory {

	/**
	 * Methods from here through getApiMBindPhone return ApiM classes from
	 * com.daltetia.common.proto.apis. Each method is named get plus the exact class name, and a new
	 * API class should get a matching method.
	 */
	public static ApiMUploadFile getApiMUploadFile(){
		// Each call makes a distinct object, so two calls give two separate instances and a value
		// set on one never shows up on the other.
		return new ApiMUploadFile();
	}
	
	public static ApiMGetMobileMsg getApiMGetMobileMsg(){
		return new ApiMGetMobileMsg();
	}
	public static ApiMCheckMobileMsg getApiMCheckMobileMsg(){
		return new ApiMCheckMobileMsg();
	}
	/**
	 * Like every method here, it returns a new instance on each call rather than a shared one, so
	 * a caller may fill it in without affecting other callers.
	 */
	public static ApiMRegist getApiMRegist(){
		return new ApiMRegist();
	}
	public static ApiMLogin getApiMLogin(){
		return new ApiMLogin();
	}
	public static ApiMOauthLogin getApiMOauthLogin(){
		return new ApiMOauthLogin();
	}
	public static ApiMUpdateUser getApiMUpdateUser(){
		return new ApiMUpdateUser();
	}
	public static ApiMForgetPassword getApiMForgetPassword(){
		return new ApiMForgetPassword();
	}
	public static ApiMChangePassword getApiMChangePassword(){
		return new ApiMChangePassword();
	}
	
	public static ApiMLogout getApiMLogout(){
		return new ApiMLogout();
	}
	/**
	 * Last of the methods whose return type is imported from the common package's ApiM group.
	 */
	public static ApiMBindPhone getApiMBindPhone(){
		return new ApiMBindPhone();
	}
	
	/**
	 * Methods from here through getApiSGetUserCircle return ApiS classes, also from
	 * com.daltetia.common.proto.apis. The methods after that return classes from
	 * com.mobile.news.proto.apis.
	 */
	public static ApiSEditFriend getApiSEditFriend(){
		// Starts the ApiS group, which is resolved from the same common package as the ApiM group
		// above.
		return new ApiSEditFriend();
	}
	public static ApiSMyFriends getApiSMyFriends(){
		return new ApiSMyFriends();
	}
	
	public static ApiSAddTopic getApiSAddTopic(){
		return new ApiSAddTopic();
	}
	public static ApiSDelTopic getApiSDelTopic(){
		return new ApiSDelTopic();
	}
	public static ApiSTopicList getApiSTopicList(){
		return new ApiSTopicList();
	}
	public static ApiSMyTopicList getApiSMyTopicList(){
		return new ApiSMyTopicList();
	}
	public static ApiSTopicDetail getApiSTopicDetail(){
		return new ApiSTopicDetail();
	}
	public static ApiSAddTopicComment getApiSAddTopicComment(){
		return new ApiSAddTopicComment();
	}
	public static ApiSDelTopicComment getApiSDelTopicComment(){
		return new ApiSDelTopicComment();
	}
	public static ApiSTopicComments getApiSTopicComments(){
		return new ApiSTopicComments();
	}
	public static ApiSCommentReplys getApiSCommentReplys(){
		return new ApiSCommentReplys();
	}
	public static ApiSAddCommentReply getApiSAddCommentReply(){
		return new ApiSAddCommentReply();
	}
	public static ApiSDelCommentReply getApiSDelCommentReply(){
		return new ApiSDelCommentReply();
	}
	
	public static ApiSEditTopicPraise getApiSEditTopicPraise(){
		return new ApiSEditTopicPraise();
	}
	public static ApiSAddFriendCircle getApiSAddFriendCircle(){
		return new ApiSAddFriendCircle();
	}
	public static ApiSDelCircle getApiSDelCircle(){
		return new ApiSDelCircle();
	}
	public static ApiSFriendCircles getApiSFriendCircles(){
		return new ApiSFriendCircles();
	}
	public static ApiSEditCirclePraise getApiSEditCirclePraise(){
		return new ApiSEditCirclePraise();
	}
	public static ApiSGetUserInfo getApiSGetUserInfo(){
		return new ApiSGetUserInfo();
	}
	public static ApiSGetUserInfos getApiSGetUserInfos(){
		return new ApiSGetUserInfos();
	}
	public static ApiSGetUserCircle getApiSGetUserCircle(){
		// Last method returning a type from the common package; every method below returns a type
		// imported from com.mobile.news.proto.apis.
		return new ApiSGetUserCircle();
	}
	
	/**
	 * 得到基本信息
	 */
	public static ApiCompany getApiCompany(){
		// Renaming or moving one of the API classes means changing both its import and its method
		// here, because each return type is bound by import.
		return new ApiCompany();
	}
	/**
	 * 产品详细
	 */
	public static ApiProduct getApiProduct(){
		return new ApiProduct();
	}
	/**
	 * 产品列表
	 */
	public static ApiMProductList getApiMProductList(){
		// Despite its M prefix, ApiMProductList is imported from the news app's own package, not
		// the common one, so it belongs with the methods in this group.
		return new ApiMProductList();
	}
	/**
	 * 产品搜索列表
	 */
	public static ApiSearchProductList getApiSearchProductList(){
		return new ApiSearchProductList();
	}
	/**
	 * 公司动态
	 */
	public static ApiNewsList getApiNewsList(){
		return new ApiNewsList();
	}
	/**
	 * 公司动态搜索列表
	 */
	public static ApiSearchNewsList getApiSearchNewsList(){
		return new ApiSearchNewsList();
	}
	/**
	 * 公司动态详情
	 */
	public static ApiNew getApiNew(){
		return new ApiNew();
	}
	/**
	 * Has no description comment, unlike its neighbours; it follows the same pattern and returns a
	 * new ApiProfile.
	 */
	public static ApiProfile getApiProfile(){
		return new ApiProfile();
	}
	/**
	 * 新闻分类
	 */
	public static ApiNewTypeList getApiNewTypeList(){
		return new ApiNewTypeList();
	}
	/**
	 * 产品分类
	 */
	public static ApiProTypeList getApiProTypeList(){
		return new ApiProTypeList();
	}
	
	/**
	 * Returns a fresh ApiMenu each call, with no arguments passed to its constructor, so it starts
	 * with whatever values the class gives by default.
	 */
	public static ApiMenu getApiMenu(){
		return new ApiMenu();
	}
	/**
	 * 背景
	 */
	public static ApiBackGround getApiBackGround(){
		return new ApiBackGround();
	}
	/**
	 * 概览
	 */
	public static ApiOverAll getApiOverAll(){
		return new ApiOverAll();
	}
	/**
	 * Returns a new ApiBanner; any request values must be set by the caller on the returned
	 * object.
	 */
	public static ApiBanner getApiBanner(){
		return new ApiBanner();
	}
	/**
	 * 更多信息
	 */
	public static ApiMore getApiMore(){
		return new ApiMore();
	}
	/**
	 * 最新公告
	 */
	public static ApiNotice getApiNotice(){
		return new ApiNotice();
	}
	/**
	 * Last method; ApiRetn comes from the news package like the rest of this group.
	 */
	public static ApiRetn getApiRetn(){
		return new ApiRetn();
	}
}
