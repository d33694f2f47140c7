/*
 * Profile editing screen. It first loads the current user by the stored "userid", then lets the
 * user pick a gender with two radio buttons, type a nickname in a dialog and choose a new avatar.
 * The avatar is compressed to JPEG and uploaded, and a successful upload's msg becomes photoId.
 * Submit sends the shown name, photoId and sex as a user update. On success, the activity finishes
 * and an "update" broadcast goes out with success=1. The fields sex, photoId and bitmap carry
 * state between these steps.
 */
package com.daltetia.daltetia3in1three.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.utility.Helper;
import com.mdx.framework.widget.MImageView;
import com.mdx.framework.widget.getphoto.PopUpdataPhoto;
import com.daltetia.common.proto.ApisFactory;
import com.daltetia.common.proto.MFile;
import com.daltetia.common.proto.MFileList;
import com.daltetia.common.proto.MRet;
import com.daltetia.common.proto.SUser;
import com.daltetia.tino.me362f1cf5ae94a03ab8898112c4675cc.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import okio.ByteString;

public class FragmentMyMessage extends MFragment {
    private RelativeLayout rel_head, rel_name;
    private MImageView iv_head;
    private ImageView back;
    private TextView submit, tv_name;
    /**
     * Holds the last picked image until the upload reply decides whether it is shown.
     */
    private Bitmap bitmap;
    private byte[] photoBytes;
    private RadioButton rbtn_nan,rbtn_nv;
    /**
     * sex is "1" for the nan button and "0" for the nv button. photoId stays "" until BaseInfo or
     * a successful upload sets it.
     */
    private String sex = "1", photoId="";

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.frg_my_message);
        LoadingShow = true;
        init();
    }

    void init() {
        rel_head = (RelativeLayout) findViewById(R.id.rel_head);
        rel_name = (RelativeLayout) findViewById(R.id.rel_name);
        iv_head = (MImageView) findViewById(R.id.iv_head);
        back = (ImageView) findViewById(R.id.back);
        submit = (TextView) findViewById(com.framewidget.R.id.submit);
        tv_name = (TextView) findViewById(R.id.tv_name);
        rbtn_nan = (RadioButton) findViewById(R.id.rbtn_nan);
        rbtn_nv = (RadioButton) findViewById(R.id.rbtn_nv);
        // Only the button becoming checked writes sex. The uncheck event of the other button is
        // ignored, so sex always follows the checked one.
        rbtn_nan
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (isChecked) {
                            sex = "1";
                        }
                    }
                });
        rbtn_nv
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (isChecked) {
                            sex = "0";
                        }
                    }
                });

        rel_head.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changeBigPic();
            }
        });
        rel_name.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog only changes the label text. The name reaches the server when submit
                // is pressed.
                final Dialog mdialog = new Dialog(getContext(),
                        R.style.MyDialog);
                mdialog.setContentView(R.layout.dia_set_nickname);
                mdialog.setCanceledOnTouchOutside(true);
                final EditText et_name = (EditText) mdialog
                        .findViewById(R.id.et_name);
                TextView tv_yes = (TextView) mdialog.findViewById(R.id.tv_yes);
                TextView tv_no = (TextView) mdialog.findViewById(R.id.tv_no);
                tv_yes.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // An empty entry shows a toast and leaves the dialog open. Whitespace-only
                        // text is not empty and is accepted.
                        if (TextUtils.isEmpty(et_name.getText().toString())) {
                            Helper.toast("请输入昵称", getContext());
                        } else {
                            tv_name.setText(et_name.getText().toString());
                            mdialog.dismiss();
                        }
                    }
                });
                tv_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mdialog.dismiss();
                    }
                });
                mdialog.show();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a new upload, photoId still holds the image from BaseInfo, so the
                // existing avatar is sent back unchanged.
                setinfo(tv_name.getText().toString(), photoId, sex);
            }
        });
        // With no stored userid, nothing is loaded and the fields keep their defaults: sex "1",
        // photoId "".
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
        if (!TextUtils.isEmpty(sp.getString("userid", ""))) {
            getBaseInfo(sp.getString("userid", ""));
        }
    }

    protected void changeBigPic() {
        // The cast requires the fragment's context to be an Activity, whose decor view anchors the
        // popup.
        PopUpdataPhoto photo = new PopUpdataPhoto(getContext(),
                ((Activity) getContext()).getWindow().getDecorView());
        photo.setOnReceiverPhoto(new PopUpdataPhoto.OnReceiverPhoto() {

            @Override
            public void onReceiverPhoto(String imgpath, int w, int h) {
                if (imgpath == null){
                    return;
                }
                // The decoded bitmap is kept so UpLoading can show it once the server accepts the
                // upload. A file that is no picture decodes to null and sends nothing.
                bitmap = BitmapFactory.decodeFile(imgpath);
                photoBytes = bitmap == null ? null : Bitmap2Bytes(bitmap);
                if (photoBytes != null) {
                    MFileList images = new MFileList();
                    images.file = new ArrayList<MFile>();
                    try {
                        MFile image = new MFile(ByteString.of(photoBytes), "");
                        images.file.add(image);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ApisFactory.getApiMUploadFile().load(getActivity(),
                            FragmentMyMessage.this, "UpLoading", images);
                }
            }
        });
        photo.show();
    }


    /**
     * Compresses the whole bitmap to JPEG at quality 30 and returns the bytes.
     */
    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 30, baos);
        return baos.toByteArray();
    }

    /**
     * Upload reply. It is accepted only with no error and code 1. Then msg becomes photoId and the
     * kept bitmap is shown, so a failed upload leaves both the old id and the old picture.
     */
    public void UpLoading(MRet result,Son son){
        if (result!=null&&son.getError()==0){
            if (result.code==1){
                photoId=result.msg;
                iv_head.setImageBitmap(bitmap);
            }
        }
    }
    /**
     * headImg receives photoId, meaning the id from the upload reply or from BaseInfo, not image
     * bytes.
     */
    private void setinfo(String nickName, String headImg, String sex) {
        ApisFactory.getApiMUpdateUser().load(getActivity(), this, "info", nickName, headImg, sex);
    }

    /**
     * Update reply. On success, the activity is finished and the "update" broadcast with extra
     * success=1 is sent. With an error or a null user, the screen stays open.
     */
    public void info(SUser user,Son son){
        if (user!=null&&son.getError()==0){
            getActivity().finish();
            Intent intent = new Intent();
            intent.setAction("update");
            intent.putExtra("success",1);
            getContext().sendBroadcast(intent);
        }
    }

    private void getBaseInfo(String mid){
        ApisFactory.getApiSGetUserInfo().load(getActivity(), this, "BaseInfo", mid);
    }

    /**
     * Fills the form from the server. sex 0 checks nv, and any other value checks nan. Checking
     * fires the listeners above, so sex is set to match. photoId takes headImg, so a later submit
     * keeps this image.
     */
    public void BaseInfo(SUser user,Son son){
        if (user!=null&&son.getError()==0){
            iv_head.setObj(user.headImg);
            tv_name.setText(user.nickName);
            if(user.sex==0){
                rbtn_nv.setChecked(true);
            }else{
                rbtn_nan.setChecked(true);
            }
            photoId=user.headImg;
        }
    }

}
