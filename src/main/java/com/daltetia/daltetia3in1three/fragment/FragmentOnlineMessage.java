/*
 * A form for sending a message with contact name, phone, email and text. create reads the title
 * and detail extras before initViews runs, because initViews puts title into the header text.
 * Submit checks the fields in order and stops at the first empty one, giving it focus and showing
 * a toast. Once all four are filled, the retn API is called with "OnlineMessage" as its callback,
 * and that method shows a success toast and closes the activity when the error code is 0 and a
 * Retn came back.
 */
package com.daltetia.daltetia3in1three.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.prompt.LoadingDialog;
import com.mdx.framework.server.api.Son;
import com.mobile.news.proto.ApisFactory;
import com.mobile.news.proto.MAppNews;
import com.daltetia.tino.me362f1cf5ae94a03ab8898112c4675cc.R;

public class FragmentOnlineMessage extends MFragment implements View.OnClickListener {
    EditText contact, tel, email, message;
    WebView webview;
    TextView submit, tv_title;
    ImageView img;

    LoadingDialog dialog;

    String info = "";
    String imgurl = "";
    String id = "";
    String url = "";
    String realurl = "";
    String title = "";
    String detail = "";

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.frg_onlinemessage);
        // A missing extra leaves the empty string, so setText gets "" rather than null.
        if(getActivity().getIntent().getStringExtra("title")!=null){
            title = getActivity().getIntent().getStringExtra("title");
        }
        if(getActivity().getIntent().getStringExtra("detail")!=null){
            detail = getActivity().getIntent().getStringExtra("detail");
        }
        initViews();

    }

    private void initViews(){
        tv_title = (TextView)findViewById(com.daltetia.psocial.R.id.textView);
        img = (ImageView)findViewById(R.id.img);
        tv_title.setText(title);
        contact = (EditText)findViewById(R.id.contact);
        tel = (EditText)findViewById(R.id.tel);
        email = (EditText)findViewById(R.id.email);
        message = (EditText)findViewById(com.framewidget.R.id.message);
        submit = (TextView)findViewById(com.framewidget.R.id.submit);
        submit.setOnClickListener(this);
        // The image acts as the back button and closes the activity.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each check tests only for length zero, so input made only of spaces, such as "  ",
        // passes.
        if(v.equals(submit)){
            if(TextUtils.isEmpty(contact.getText().toString())){
                contact.requestFocus();
                Toast.makeText(getActivity(),"请输入联系人姓名",Toast.LENGTH_LONG).show();
            } else if(TextUtils.isEmpty(tel.getText().toString())){
                tel.requestFocus();
                Toast.makeText(getActivity(),"请输入联系电话",Toast.LENGTH_LONG).show();
            } else if(TextUtils.isEmpty(email.getText().toString())){
                email.requestFocus();
                Toast.makeText(getActivity(),"请输入邮箱地址",Toast.LENGTH_LONG).show();
            } else if(TextUtils.isEmpty(message.getText().toString())){
                message.requestFocus();
                Toast.makeText(getActivity(),"请输入留言内容",Toast.LENGTH_LONG).show();
            } else {
                // The four values are sent in the order contact, phone, email, message.
                ApisFactory.getApiRetn().load(getActivity(), this, "OnlineMessage", contact.getText().toString(), tel.getText().toString(),
                        email.getText().toString(),message.getText().toString());
            }
        }
    }

    public void OnlineMessage(MAppNews.Retn retn, Son s){
        // On failure or a null Retn the form stays as it was, so the user can submit again.
        if(s.getError()!=0||retn==null){
            return;
        } else {
            Toast.makeText(getActivity(),"提交成功",Toast.LENGTH_LONG).show();
            getActivity().finish();
        }
    }
}
