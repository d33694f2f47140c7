/*
 * Defines the JSON-side models for the news app's responses, each as a nested class extending
 * JsonData. Every class has two constructors: the empty one leaves fields unset, and the one
 * taking a JSONObject calls build to fill them. build reads each field from a key of the same
 * spelling using getJsonString, and the list classes hand a nested class type to getJsonArray so
 * it can fill their list. Only strings and lists of nested models are read; no field is parsed as
 * a number or date.
 */
package com.mobile.news.proto;

import com.mdx.framework.server.api.json.JsonData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MAppNews {
	
	/**
	 * Carries a result status, errorcode and message, read from keys of the same names.
	 */
	public static class Retn extends JsonData{

		private static final long serialVersionUID = 1L;
		public String errorcode;
		public String message;
		public Retn() throws Exception {
		}
		/**
		 * Calls build at once, so an exception from reading the JSON escapes this constructor and
		 * no object is returned.
		 */
		public Retn(JSONObject json) throws Exception {
			build(json);
		}
		@Override
		public void build(JSONObject json) throws Exception {
			this.errorcode = getJsonString(json, "errorcode");
			this.message = getJsonString(json, "message");
		}
	}
	
	/**
	 * Holds the same nine fields as the Wire MCate message in this package, but is filled from
	 * JSON instead of a protocol buffer.
	 */
	public static class MCate extends JsonData{

		private static final long serialVersionUID = 1L;
		public String contents;
		public String haschild;
		public String ID;
		public String img;
		public String mark;
		public String mtype;
		public String px;
		public String type;
		public String typename;
		public MCate() throws Exception {
		}
		public MCate(JSONObject json) throws Exception {
			build(json);
		}
		@Override
		public void build(JSONObject json) throws Exception {
			// JSON keys are matched by exact spelling and case, so "ID" here would not match a key
			// written "id"; renaming a field is harmless, but changing a key string changes what
			// is read.
			this.ID= getJsonString(json, "ID");
			this.img= getJsonString(json, "img");
			this.typename= getJsonString(json, "typename");
			this.mark= getJsonString(json, "mark");
			this.haschild= getJsonString(json, "haschild");
			this.px= getJsonString(json, "px");
			this.contents= getJsonString(json, "contents");
			this.mtype= getJsonString(json, "mtype");
			this.type= getJsonString(json, "type");
		}
		
	}
	public static class MCateList extends JsonData{

		private static final long serialVersionUID = 1L;
		/**
		 * Initialised at declaration so it exists before the constructor body runs build;
		 * getJsonArray gets this same list object to fill, which would fail if the field were
		 * null.
		 */
		public List<MCate> list = new ArrayList<MAppNews.MCate>();
		public MCateList() throws Exception {
		}
		public MCateList(JSONObject json) throws Exception {
			build(json);
		}
		@Override
		public void build(JSONObject json) throws Exception {
			// Reads the array under key "list", building each element as an MCate from its JSON
			// object.
			getJsonArray(json, "list", MCate.class, this.list);
		}
	}
	
	/**
	 * A menu entry; url, linkID and menutype are read as plain strings, with no checking of their
	 * contents.
	 */
	public static class Menu extends JsonData{

		private static final long serialVersionUID = 1L;
		public String ID;
		public String mark;
		public String title;
		public String menutype;
		public String icon;
		public String url;
		public String linkID;
		public String type;
		public String background; 
		public String begintime;
		public Menu() throws Exception {
		}
		public Menu(JSONObject json) throws Exception {
			build(json);
		}
		@Override
		public void build(JSONObject json) throws Exception {
			this.ID= getJsonString(json, "ID");
			this.title= getJsonString(json, "title");
			this.mark= getJsonString(json, "mark");
			this.menutype= getJsonString(json, "menutype");
			this.icon= getJsonString(json, "icon");
			this.linkID= getJsonString(json, "linkID");
			this.background= getJsonString(json, "background");
			this.type= getJsonString(json, "type");
			this.url= getJsonString(json, "url");
			this.begintime= getJsonString(json, "begintime");
		}
	}
	public static class MenuList extends JsonData{

		private static final long serialVersionUID = 1L;
		/**
		 * The field is named menus and so is the JSON key, unlike MCateList, whose key is "list".
		 */
		public List<Menu> menus = new ArrayList<MAppNews.Menu>();
		public MenuList() throws Exception {
		}
		public MenuList(JSONObject json) throws Exception {
			build(json);
		}
		@Override
		public void build(JSONObject json) throws Exception {
			// Unlike MCateList, passes menus without this; both forms refer to the same field.
			getJsonArray(json, "menus", Menu.class, menus);
		}
	}
	
	/**
	 * A news item; begintime and updatetime stay strings, so any date parsing is left to the
	 * caller.
	 */
	public static class MNews extends JsonData{
		private static final long serialVersionUID = 1L;
		
		public String ID; 
		public String img; 
		public String title; 
		public String begintime; 
		public String updatetime; 
		public String url; 
		public String xg; 
		public String description; 
		public String cateID;
		public MNews() throws Exception {
		}
		public MNews(JSONObject json) throws Exception {
			build(json);
		}
		@Override
		public void build(JSONObject json) throws Exception {
			this.ID=getJsonString(json, "ID");
			this.img=getJsonString(json, "img"); 
			this.title=getJsonString(json, "title"); 
			this.begintime=getJsonString(json, "begintime"); 
			this.updatetime=getJsonString(json, "updatetime"); 
			this.url=getJsonString(json, "url"); 
			this.xg=getJsonString(json, "xg"); 
			this.description=getJsonString(json, "description"); 
			this.cateID=getJsonString(json, "cateID"); 
		}
	}
	public static class MNewsList  extends JsonData{
		private static final long serialVersionUID = 1L;
		/**
		 * Like the other lists, starts empty and non-null, so a caller sees an empty list, not
		 * null, when build was never called.
		 */
		public List<MNews> news=new ArrayList<MAppNews.MNews>(); 
		public MNewsList() throws Exception {
		}
		public MNewsList(JSONObject json) throws Exception {
			build(json);
		}
		@Override
		public void build(JSONObject json) throws Exception {
			// Fills news from the array under key "news", with one MNews per element.
			getJsonArray(json, "news", MNews.class, news);
		}
	}
	
	/**
	 * A product, with fourteen string fields; price stays a string, so a caller that needs a
	 * number must parse it.
	 */
	public static class MProduct extends JsonData{
		private static final long serialVersionUID = 1L;
		public String ID;
		public String productName;
		public String cateID;
		public String scateID;
		public String spec;
		public String code;
		public String pp;
		public String price;
		public String yyfw;
		public String xg;
		public String px;
		public String mark;
		public String simg;
		public String img; 
		public MProduct() throws Exception {
		}
		public MProduct(JSONObject json) throws Exception {
			build(json);
		}
		@Override
		public void build(JSONObject json) throws Exception {
			// Assigns fields without this, which here means the same as the this. form used in the
			// other classes.
			ID=getJsonString(json, "ID");
			productName=getJsonString(json, "productName");
			cateID=getJsonString(json, "cateID");
			scateID=getJsonString(json, "scateID");
			spec=getJsonString(json, "spec");
			code=getJsonString(json, "code");
			pp=getJsonString(json, "pp");
			price=getJsonString(json, "price");
			yyfw=getJsonString(json, "yyfw");
			xg=getJsonString(json, "xg");
			px=getJsonString(json, "px");
			mark=getJsonString(json, "mark");
			simg=getJsonString(json, "simg");
			img=getJsonString(json, "img");
		}
	}
	public static class MProductList  extends JsonData{
		private static final long serialVersionUID = 1L;
		/**
		 * Filled from key "products", with each element built as an MProduct.
		 */
		public List<MProduct> products=new ArrayList<MAppNews.MProduct>(); 
		public MProductList() throws Exception {
		}
		public MProductList(JSONObject json) throws Exception {
			build(json);
		}
		@Override
		public void build(JSONObject json) throws Exception {
			getJsonArray(json, "products", MProduct.class, products);
		}
	}
	
	
	/**
	 * Company and contact details as fifteen strings, read one per key with nothing cross-checked.
	 */
	public static class MCompany extends JsonData{
		private static final long serialVersionUID = 1L;
		public String companyname; 
		public String url; 
		public String logo; 
		public String qq; 
		public String mobile; 
		public String phone; 
		public String code; 
		public String fax; 
		public String email; 
		public String description; 
		public String profile; 
		public String rname; 
		public String sex; 
		public String mposition; 
		public String address; 
		public MCompany() throws Exception {
		}
		public MCompany(JSONObject json) throws Exception {
			build(json);
		}
		@Override
		public void build(JSONObject json) throws Exception {
			// Each field reads its own key, so the order of these lines does not affect the
			// result.
			this.companyname = getJsonString(json, "companyname"); 
			this.url = getJsonString(json, "url");  
			this.logo = getJsonString(json, "logo");   
			this.qq = getJsonString(json, "qq");   
			this.mobile = getJsonString(json, "mobile");   
			this.phone = getJsonString(json, "phone");   
			this.code = getJsonString(json, "code");   
			this.fax = getJsonString(json, "fax");   
			this.email = getJsonString(json, "email");   
			this.description = getJsonString(json, "description");   
			this.profile = getJsonString(json, "profile");   
			this.rname = getJsonString(json, "rname");   
			this.sex = getJsonString(json, "sex");   
			this.mposition = getJsonString(json, "mposition");   
			this.address = getJsonString(json, "address");   
		}
	}
}
