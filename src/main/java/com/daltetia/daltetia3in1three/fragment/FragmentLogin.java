/*
 * Checks the name and password fields, sends the name together with the password's Md5.md5 digest
 * to the login API, and on a good reply hands the account id and verify value to F.Login. The
 * fragment id set in create is the same key F.Login looks up in Frame.HANDLES, and that is how the
 * login result reaches disposeMsg here. The header's left button finishes the activity.
 */
package com.daltetia.daltetia3in1three.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.commons.verify.Md5;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.utility.Helper;
import com.daltetia.common.proto.ApisFactory;
import com.daltetia.common.proto.MAccount;
import com.daltetia.tino.me362f1cf5ae94a03ab8898112c4675cc.R;
import com.daltetia.udow3in1three.widget.ItemHeadLayout;
import com.daltetia.daltetia3in1three.F;

/**
 * Login with name and password; a good login is stored with F.Login, which tells the home
 * screen and closes this screen (also after FragmentRegister, which the header's right text
 * opens).
 */
public class FragmentLogin extends MFragment {
    private ItemHeadLayout head;
    private EditText et_name, et_pwd;
    private Button btn_login;

    @Override
    protected void create(Bundle savedInstanceState) {
        // Must run before the screen is used; the id must stay "FragmentLogin" to match the key
        // F.Login reads from Frame.HANDLES, or this screen stays open after a login.
        setId("FragmentLogin");
        setContentView(R.layout.frg_login);
        init();
    }

    void init() {
        head = (ItemHeadLayout) findViewById(R.id.head);
        et_name = (EditText) findViewById(R.id.et_name);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        btn_login = (Button) findViewById(R.id.btn_login);

        head.setTitle("登录");
        head.setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        head.setRightClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Helper.startActivity(getContext(), FragmentRegister.class, NoTitleAct.class);
            }
        });

        btn_login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The name is checked before the password, so with both fields empty only the name
                // prompt appears; text of only spaces passes, since isEmpty checks length alone.
                if (TextUtils.isEmpty(et_name.getText().toString())) {
                    Helper.toast("请输入用户名", getContext());
                } else if (TextUtils.isEmpty(et_pwd.getText().toString())) {
                    Helper.toast("请输入密码", getContext());
                } else {
                    try {
                        // The reply goes to the method named "Login" below; the password is sent
                        // as its Md5.md5 digest, not as typed.
                        ApisFactory.getApiMLogin().load(getActivity(), FragmentLogin.this,
                                "Login", et_name.getText().toString(), Md5.md5(et_pwd.getText().toString()));
                    } catch (Exception e) {
                        // A failure while hashing or starting the request is only printed, with no
                        // prompt to the user, who can tap again.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void Login(MAccount account, Son son) {
        // A null account or a nonzero error leaves the screen open and shows no message.
        if (account != null && son.getError() == 0) {
            F.Login(account.id, account.verify);
        }
    }

    /** F.Login's message: someone logged in (here or by registering), so this screen closes. */
    @Override
    public void disposeMsg(int what, Object obj) {
        // Any message closes the screen; what and obj are not read.
        finish();
    }
}
