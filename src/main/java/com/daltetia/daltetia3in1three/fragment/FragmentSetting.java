/*
 * Builds the settings screen. It shows the app version, the combined size of three temporary
 * caches, and a logout button only when a non-empty "verify" value is stored in default shared
 * preferences. The cache row asks for confirmation and then clears all three caches, passing each
 * the same Runnable that resets the size label. Logout calls the API with "Logout" as the callback
 * name, and the Logout method clears the login through F.Login, broadcasts a "Logout" intent and
 * closes the activity. The version row starts the framework's self-update, and the feedback row
 * opens a message screen.
 */
package com.daltetia.daltetia3in1three.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mdx.framework.Frame;
import com.mdx.framework.activity.MFragment;
import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.cache.DataStoreCacheManage;
import com.mdx.framework.cache.FileStoreCacheManage;
import com.mdx.framework.cache.ImageStoreCacheManage;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.utility.Helper;
import com.mdx.framework.utility.UnitConver;
import com.daltetia.common.proto.ApisFactory;
import com.daltetia.common.proto.MRet;
import com.daltetia.tino.me362f1cf5ae94a03ab8898112c4675cc.R;
import com.daltetia.udow3in1three.widget.ItemHeadLayout;
import com.daltetia.daltetia3in1three.F;

public class FragmentSetting extends MFragment {
    private ItemHeadLayout head;
    private Button btn_logout;

    private TextView tv_size,tv_banben;

    private RelativeLayout rel_catch,rel_banben,rel_feedback;
    
    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.frg_setting);
        init();
    }
    
    void init() {
        head = (ItemHeadLayout) findViewById(R.id.head);
        // This id comes from another module's R class, so frg_setting must contain a view with
        // that id; otherwise btn_logout is null when the listener is set below.
        btn_logout = (Button) findViewById(com.daltetia.psocial.R.id.btn_logout);

        tv_size = (TextView) findViewById(R.id.tv_size);
        tv_banben = (TextView) findViewById(R.id.tv_banben);
        
        rel_catch = (RelativeLayout) findViewById(R.id.rel_catch);
        rel_banben = (RelativeLayout) findViewById(R.id.rel_banben);
        rel_feedback = (RelativeLayout) findViewById(R.id.rel_feedback);

        head.setTitle("设置");
        head.setLeftClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        btn_logout.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                goLogout();
            }
        });
        try {
            // Puts "v" before versionName, so a versionName of "1.2" shows "v1.2". If the package
            // lookup throws, the label keeps its layout text.
            tv_banben.setText("v"+getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // A stored "verify" value is what marks the user as logged in. A missing key falls back to
        // "", so a missing value and an empty one both hide the button.
        if(!TextUtils.isEmpty(PreferenceManager.getDefaultSharedPreferences(getContext()).getString("verify",""))) {
            btn_logout.setVisibility(View.VISIBLE);
        } else {
            btn_logout.setVisibility(View.GONE);
        }
        // Adds the three caches' tempSize values before formatting. The label shows the sizes at
        // the moment init runs and changes later only through mRunnable.
        tv_size.setText(UnitConver.getBytesSize(DataStoreCacheManage.FILEMANAGER.TEMPFILES.tempSize + FileStoreCacheManage.FILEMANAGER.TEMPFILES.tempSize + ImageStoreCacheManage.FILEMANAGER.TEMPFILES.tempSize).toString());

        // Assigned before the confirm handler can run, so each clear call below receives this
        // Runnable rather than null.
        mRunnable = new Runnable() {
            
            @Override
            public void run() {
                tv_size.setText("0kb");
            }
        };

        rel_catch.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("确认清空缓存吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The same Runnable goes to all three clear calls, and its only effect is
                        // to set the label to "0kb".
                        DataStoreCacheManage.FILEMANAGER.clear(mRunnable);
                        FileStoreCacheManage.FILEMANAGER.clear(mRunnable);
                        ImageStoreCacheManage.FILEMANAGER.clear(mRunnable);
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", null).create().show();
            }
        });

        rel_banben.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
               Frame.UpdateSelf(getContext(),true);
            }
        });

        rel_feedback.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Opens FragmentOnlineMessage inside NoTitleAct and passes the feedback heading as
                // the "title" extra.
                Helper.startActivity(getContext(), FragmentOnlineMessage.class, NoTitleAct.class, "title", "意见反馈");
            }
        });
    }
    
    private void goLogout() {
        ApisFactory.getApiMLogout().load(getActivity(), this,
                "Logout");
    }

    /**
     * Runs only for a non-null result with error 0. F.Login with two empty strings clears the
     * stored id and verify. The broadcast carries the action "Logout" and the extra success = 1
     * for any receiver registered for that action.
     */
    public void Logout(MRet result, Son son) {
        if (result != null && son.getError() == 0) {
            F.Login("", "");
            Intent intent = new Intent();
            intent.setAction("Logout");
            intent.putExtra("success", 1);
            getContext().sendBroadcast(intent);
            getActivity().finish();
            btn_logout.setVisibility(View.GONE);
        }
    }

    /**
     * Set in init and read only by the cache-clear confirm handler.
     */
    private Runnable mRunnable;


}
