/*
 * Shows a registration form and, when every check passes, sends the nickname, the fixed code "110"
 * and the MD5 of the password to the registration API. The click handler checks the fields in a
 * fixed order and shows a toast only for the first failure; nothing is sent until all checks pass.
 * The API load call receives this fragment and the name "Register", which matches the Register
 * method that handles the reply. That method stores the returned id and verify value through
 * F.Login and closes the activity.
 */
package com.daltetia.daltetia3in1three.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.commons.verify.Md5;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.utility.Helper;
import com.daltetia.common.proto.ApisFactory;
import com.daltetia.common.proto.MAccount;
import com.daltetia.tino.me362f1cf5ae94a03ab8898112c4675cc.R;
import com.daltetia.udow3in1three.widget.ItemHeadLayout;
import com.daltetia.daltetia3in1three.F;

public class FragmentRegister extends MFragment {
    private ItemHeadLayout head;
    private EditText et_nickname,et_pwd,et_repwd;
    
    private Button btn_get_code,btn_register;

    private CheckBox cb_read;

    private TextView tv_read;
    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.frg_register);
        init();
    }
    
    /**
     * Must run after setContentView in create, because every findViewById here looks up views in
     * that inflated layout.
     */
    void init() {
        head = (ItemHeadLayout) findViewById(R.id.head);
        et_nickname = (EditText) findViewById(R.id.et_nickname);

        et_pwd = (EditText) findViewById(R.id.et_pwd);
        et_repwd = (EditText) findViewById(R.id.et_repwd);
       
        btn_get_code = (Button) findViewById(R.id.btn_get_code);
        btn_register = (Button) findViewById(R.id.btn_register);

        cb_read = (CheckBox) findViewById(R.id.cb_read);
        tv_read = (TextView) findViewById(R.id.tv_read);

        head.setTitle("注册");
        head.setLeftClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        btn_register.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty rejects only null or zero-length text, so a nickname or
                // password of spaces passes these checks.
                if(TextUtils.isEmpty(et_nickname.getText().toString())) {
                    Helper.toast("请输入用户名", getContext());
                } else if(TextUtils.isEmpty(et_pwd.getText().toString())) {
                    Helper.toast("请输入设置密码", getContext());
                } else if(TextUtils.isEmpty(et_repwd.getText().toString())) {
                    Helper.toast("请输入确认密码", getContext());
                } else if(!et_pwd.getText().toString().equals(et_repwd.getText().toString())) {
                    Helper.toast("两次输入的密码不一致", getContext());
                } else if(!cb_read.isChecked()) {
                    Helper.toast("请选择“我已阅读软件许可协议”", getContext());
                } else {
                    // An exception from hashing or from starting the request is only printed, so
                    // the form stays open and the user sees no message.
                    try {
                        // The password is sent only as its MD5 hash, and "110" fills the code
                        // argument.
                        goRegister(et_nickname.getText().toString(), "110", Md5.md5(et_pwd.getText().toString()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void goRegister(String name,String code,String psw) {
        // Arguments after the callback name follow goRegister's order: name, code and hashed
        // password, then the fixed platform value "android".
        ApisFactory.getApiMRegist().load(getActivity(), this,
                "Register", name,code,psw,"android");
    }
    /**
     * Acts only when an account came back and son reports error 0; any other reply leaves the form
     * open for another try. When account is non-null, son is dereferenced, so it must not be null.
     */
    public void Register(MAccount account, Son son) {
        if (account != null && son.getError() == 0) {
            F.Login(account.id, account.verify);
            getActivity().finish();
        }
    }



}
