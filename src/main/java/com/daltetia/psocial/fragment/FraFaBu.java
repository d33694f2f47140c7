/*
 * Composes and sends a post in one of three modes read from the launching intent: a titled topic,
 * a friend-circle entry, or a comment on the post whose id arrives as "mid". Picked pictures are
 * kept as grid tiles in mObjects, each holding its encoded bytes. On publish, if any pictures
 * exist they are uploaded first, and the MUploadFile success callback then sends the same request
 * the no-picture path sends, with the returned mRet.msg in the image slot. Every send request
 * names SAddTopic as its reply handler, which on success closes the screen and messages the
 * handlers registered under form, "FraWoDeFaBu" and "FrgPtShequ".
 */
package com.daltetia.psocial.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mdx.framework.Frame;
import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.frg.multiplephoto.MultiplePhotoSelect;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.utility.Helper;
import com.daltetia.common.proto.ApisFactory;
import com.daltetia.common.proto.MFile;
import com.daltetia.common.proto.MFileList;
import com.daltetia.common.proto.MRet;
import com.daltetia.psocial.F;
import com.daltetia.psocial.R;
import com.daltetia.psocial.model.ModelAddress;
import com.daltetia.psocial.model.ModelFaBuImage;
import com.daltetia.psocial.model.ModelText;
import com.daltetia.psocial.model.ModelZhaoXiang;
import com.daltetia.psocial.view.FixGridLayout;
import com.daltetia.psocial.view.Headlayout;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

public class FraFaBu extends FraBase {
    private Headlayout mHeadlayout;
    /**
     * The view ids of these two buttons double as their selection state (see initView and
     * setOnClick), so their original layout ids are not kept.
     */
    public Button mRadioButton_p_nan, mRadioButton_p_nv;
    public TextView mTextView_type;
    public LinearLayout mLinearLayout_type;
    private TextView mTextView_data, mTextView_address;
    private FixGridLayout mFixGridLayout;
    private EditText mEditText, mEditText_title;
    private ModelZhaoXiang mModelZhaoXiang;
    private ModelText mModelText;
    private LinearLayout mLinearLayout_set, mLinearLayout_address, mLinearLayout_title;
    private ImageView mImageView_title;
    private int mode = 0;// 0:自定义标题 1:友圈 2:评论
    /**
     * Picture tiles in the order they were added; its size drives both the 9-picture limit and
     * whether publishing uploads first.
     */
    private List<View> mObjects = new ArrayList<>();
    /**
     * getStringExtra returns null for a missing extra, so after create these can be null despite
     * the "" initializers; form is the key whose registered handler is told about a successful
     * post, and mid is the target of a comment in mode 2.
     */
    private String form = "", mid = "", code = "";

    @Override
    protected void create(Bundle savedInstanceState) {
        super.create(savedInstanceState);
        // Intent extras are read before the content view is set, so mode is known by the time
        // setData chooses which sections to hide.
        mode = getActivity().getIntent().getIntExtra("mode", 0);
        form = getActivity().getIntent().getStringExtra("form");
        mid = getActivity().getIntent().getStringExtra("mid");
        code = getActivity().getIntent().getStringExtra("code");
        super.setContentView(R.layout.fra_fabu);
    }

    @Override
    public void disposeMsg(int msgId, Object obj) {
        switch (msgId) {
            // obj must be one of the ModelFaBuImage tiles in mObjects; it is dropped from both the
            // list and the grid so the two stay in step.
            case 0:
                mObjects.remove(obj);
                mFixGridLayout.removeView((ModelFaBuImage) obj);
                // Once the last image is gone, the text tile is removed and added again after the
                // camera tile, so the grid again reads camera then text. With images left, the text
                // tile comes back if 9 images had left it out.
                if (mObjects.size() <= 0) {
                    mFixGridLayout.removeView(mModelText);
                    mFixGridLayout.addView(mModelZhaoXiang);
                    mFixGridLayout.addView(mModelText);
                } else if (mModelText.getParent() == null) {
                    mFixGridLayout.addView(mModelText);
                }
                break;
            case 1:
                // Shows the city and the part of the name before its first "(" (the whole name
                // when it has none), joined by "●".
                String name = ((ModelAddress) obj).getName();
                mTextView_address.setText(((ModelAddress) obj).getCity() + "●"
                        + (name.contains("(") ? name.substring(0, name.indexOf("(")) : name));
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null until initView has run. The visibility text is read again on resume because
        // F.position may have been changed on FraQuanXianSet.
        if (mTextView_data != null) {
            mTextView_data.setText(F.datas[F.position]);
        }
    }

    @Override
    public void initView() {
        mHeadlayout = (Headlayout) findViewById(R.id.mHeadlayout);
        mRadioButton_p_nan = (Button) findViewById(R.id.mRadioButton_p_nan);
        mRadioButton_p_nv = (Button) findViewById(R.id.mRadioButton_p_nv);
        mLinearLayout_type = (LinearLayout) findViewById(R.id.mLinearLayout_type);
        mTextView_type = (TextView) findViewById(R.id.mTextView_type);
        // Id scheme: the first button is 8 when off and 9 when on, the second is 16 when off and
        // 18 when on; publishing reads these numbers to pick the sex tag.
        mRadioButton_p_nan.setId(8);
        mRadioButton_p_nv.setId(16);
        mTextView_data = (TextView) findViewById(R.id.mTextView_data);
        mFixGridLayout = (FixGridLayout) findViewById(R.id.mFixGridLayout);
        mTextView_address = (TextView) findViewById(R.id.mTextView_address);
        mEditText = (EditText) findViewById(R.id.mEditText);
        mModelZhaoXiang = new ModelZhaoXiang(getActivity());
        mModelText = new ModelText(getActivity());
        mEditText_title = (EditText) findViewById(R.id.mEditText_title);
        mLinearLayout_set = (LinearLayout) findViewById(R.id.mLinearLayout_set);
        mLinearLayout_title = (LinearLayout) findViewById(R.id.mLinearLayout_title);
        mImageView_title = (ImageView) findViewById(R.id.mImageView_title);
        mLinearLayout_address = (LinearLayout) findViewById(R.id.mLinearLayout_address);
        // 标题
        mHeadlayout.setLeftBackground(R.drawable.head_back);
        mHeadlayout.setRText("发布");
        mHeadlayout.goBack(getActivity());
        mHeadlayout.setTitle("发布帖子");
        mHeadlayout.setRightOnclicker(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each mode checks for empty input, then either uploads pictures (the send happens
                // later in MUploadFile) or sends at once with an empty image argument.
                switch (mode) {
                    case 0:
                        // Mode 0 refuses only when the title, the text and the pictures are all
                        // empty; any one of them is enough to post.
                        if (mEditText_title.getText().toString().trim().equals("")
                                && mEditText.getText().toString().trim().equals("") && mObjects.size() <= 0) {
                            Toast.makeText(getContext(), "请输入标题、内容或图片", Toast.LENGTH_SHORT).show();
                        } else if (mObjects.size() > 0) {
                            MFileList mModel = new MFileList();
                            mModel.file = new ArrayList<MFile>();
                            for (int i = 0; i < mObjects.size(); i++) {
                                MFile mMFile = new MFile(((ModelFaBuImage) mObjects.get(i)).getBs(), "");
                                mModel.file.add(mMFile);
                            }
                            ApisFactory.getApiMUploadFile().load(getActivity(), FraFaBu.this, "MUploadFile", mModel);
                        } else {
                            // The first button wins if both were somehow on; with neither on the
                            // tag is empty.
                            if (mRadioButton_p_nan.getId() == 9) {
                                d_sex = "#公#";
                            } else if (mRadioButton_p_nv.getId() == 18) {
                                d_sex = "#母#";
                            } else {
                                d_sex = "";
                            }
                            // Example: type text "Cat", first button on, title "abc" gives the
                            // title string "#Cat##公#abc"; with no type chosen it becomes "#公#abc".
                            String type = "#" + mTextView_type.getText().toString() + "#";
                            if (mTextView_type.getText().toString().equals("")) {
                                type = "";
                            }
                            // The empty string is the image slot that MUploadFile fills with
                            // mRet.msg after an upload.
                            ApisFactory.getApiSAddTopic().load(getContext(),
                                    FraFaBu.this,
                                    "SAddTopic",
                                    null,
                                    type + d_sex
                                            + mEditText_title.getText().toString().trim(),
                                    mEditText.getText().toString().trim(), "",
                                    mTextView_address.getText().toString().trim());
                        }
                        break;
                    case 1:
                        // Modes 1 and 2 have no title field, so only the text and the pictures are
                        // checked.
                        if (mEditText.getText().toString().trim().equals("") && mObjects.size() <= 0) {
                            Toast.makeText(getContext(), "请输入内容或图片", Toast.LENGTH_SHORT).show();
                        } else if (mObjects.size() > 0) {
                            MFileList mModel = new MFileList();
                            mModel.file = new ArrayList<MFile>();
                            for (int i = 0; i < mObjects.size(); i++) {
                                MFile mMFile = new MFile(((ModelFaBuImage) mObjects.get(i)).getBs(), "");
                                mModel.file.add(mMFile);
                            }
                            ApisFactory.getApiMUploadFile().load(getActivity(), FraFaBu.this, "MUploadFile", mModel);
                        } else {
                            // F.position is sent shifted by one and as a double, so the first
                            // entry of F.datas goes out as 1.0.
                            ApisFactory.getApiSAddFriendCircle().load(
                                    getContext(),
                                    FraFaBu.this,
                                    "SAddTopic",
                                    mEditText.getText().toString().trim(),
                                    "",
                                    mTextView_address.getText().toString().trim(), (double) F.position + 1);
                        }
                        break;
                    case 2:
                        if (mEditText.getText().toString().trim().equals("") && mObjects.size() <= 0) {
                            Toast.makeText(getContext(), "请输入内容或图片", Toast.LENGTH_SHORT).show();
                        } else if (mObjects.size() > 0) {
                            MFileList mModel = new MFileList();
                            mModel.file = new ArrayList<MFile>();
                            for (int i = 0; i < mObjects.size(); i++) {
                                MFile mMFile = new MFile(((ModelFaBuImage) mObjects.get(i)).getBs(), "");
                                mModel.file.add(mMFile);
                            }
                            ApisFactory.getApiMUploadFile().load(getActivity(), FraFaBu.this, "MUploadFile", mModel);
                        } else {
                            // mid comes from the intent; mode 2 hides the title, visibility and
                            // address rows, so only text and pictures are posted.
                            ApisFactory.getApiSAddTopicComment().load(getContext(), FraFaBu.this, "SAddTopic", mid,
                                    mEditText.getText().toString().trim(), "");
                        }
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * Runs when the picture upload answers; on a non-zero error nothing is sent and the screen
     * stays open, so pressing publish again re-uploads every picture.
     */
    public void MUploadFile(MRet mRet, Son son) {
        if (son.getError() == 0) {
            switch (mode) {
                case 0:
                    // Same title building as the no-picture path in initView; the two copies must
                    // be changed together.
                    if (mRadioButton_p_nan.getId() == 9) {
                        d_sex = "#公#";
                    } else if (mRadioButton_p_nv.getId() == 18) {
                        d_sex = "#母#";
                    } else {
                        d_sex = "";
                    }
                    String type = "#" + mTextView_type.getText().toString() + "#";
                    if (mTextView_type.getText().toString().equals("")) {
                        type = "";
                    }
                    ApisFactory.getApiSAddTopic().load(getContext(), FraFaBu.this, "SAddTopic", null,
                            type + d_sex + mEditText_title.getText().toString().trim(),
                            mEditText.getText().toString().trim(), mRet.msg, mTextView_address.getText().toString().trim());
                    break;
                case 1:
                    ApisFactory.getApiSAddFriendCircle().load(getContext(), FraFaBu.this, "SAddTopic",
                            mEditText.getText().toString().trim(), mRet.msg, mTextView_address.getText().toString().trim(),
                            (double) F.position + 1);
                    break;
                case 2:
                    ApisFactory.getApiSAddTopicComment().load(getContext(), FraFaBu.this, "SAddTopic", mid,
                            mEditText.getText().toString().trim(), mRet.msg);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Set each time a mode 0 post is built; it stays null until then.
     */
    public String d_sex = null;

    /**
     * Shared reply handler for all three send requests; on failure the screen simply stays open.
     */
    public void SAddTopic(Son son) {
        if (son.getError() == 0) {
            Toast.makeText(getContext(), "发布成功", Toast.LENGTH_SHORT).show();
            finish();
            F.closeSoftKey(getActivity());
            // Only the first handler registered under each key is messaged: the caller given by
            // form and "FraWoDeFaBu" get message 8, "FrgPtShequ" gets 0.
            if (Frame.HANDLES.get(form).size() > 0) {
                Frame.HANDLES.get(form).get(0).sent(8, null);
            }
            if (Frame.HANDLES.get("FraWoDeFaBu").size() > 0) {
                Frame.HANDLES.get("FraWoDeFaBu").get(0).sent(8, null);
            }
            if (Frame.HANDLES.get("FrgPtShequ").size() > 0) {
                Frame.HANDLES.get("FrgPtShequ").get(0).sent(0, null);
            }
        }
    }

    @Override
    public void setOnClick() {
        mLinearLayout_set.setOnClickListener(this);
        mLinearLayout_address.setOnClickListener(this);
        mModelZhaoXiang.setOnClickListener(this);
        mModelText.setOnClickListener(this);
        mTextView_type.setOnClickListener(this);
        // Tapping the first button when its id is 8 turns it on (id 9) and forces the second off
        // (16); tapping again turns only itself off (8), leaving the other untouched.
        mRadioButton_p_nan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mRadioButton_p_nan.getId() == 8) {
                    mRadioButton_p_nan.setBackgroundResource(R.drawable.bt_huinan_h);
                    mRadioButton_p_nv.setBackgroundResource(R.drawable.bt_huinv_n);
                    mRadioButton_p_nan.setId(9);
                    mRadioButton_p_nv.setId(16);
                } else {
                    mRadioButton_p_nan.setBackgroundResource(R.drawable.bt_huinan_n);
                    mRadioButton_p_nan.setId(8);
                }
            }
        });
        // Mirror of the first button: 16 becomes 18 and forces the first back to 8; 18 returns to
        // 16.
        mRadioButton_p_nv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mRadioButton_p_nv.getId() == 16) {
                    mRadioButton_p_nv.setBackgroundResource(R.drawable.bt_huinv_h);
                    mRadioButton_p_nan.setBackgroundResource(R.drawable.bt_huinan_n);
                    mRadioButton_p_nv.setId(18);
                    mRadioButton_p_nan.setId(8);
                } else {
                    mRadioButton_p_nv.setBackgroundResource(R.drawable.bt_huinv_n);
                    mRadioButton_p_nv.setId(16);
                }
            }
        });
    }

    @Override
    public void setData() {
        // The grid starts as camera tile then text tile; ids 1 and 2 are what onClick checks to
        // open the picture picker from either one.
        mFixGridLayout.addView(mModelZhaoXiang);
        mFixGridLayout.addView(mModelText);
        mModelZhaoXiang.setId(1);
        mModelText.setId(2);
        // Visibility text and address start from the shared values in F; the address can later be
        // replaced through disposeMsg case 1.
        mTextView_data.setText(F.datas[F.position]);
        mTextView_address.setText(F.locationAddress);
        // Mode 0 hides the visibility row; mode 1 hides the title; mode 2 hides visibility,
        // address and title.
        switch (mode) {
            case 0:
                mLinearLayout_set.setVisibility(View.GONE);
                break;
            case 1:
                mLinearLayout_title.setVisibility(View.GONE);
                mImageView_title.setVisibility(View.GONE);
                break;
            case 2:
                mLinearLayout_set.setVisibility(View.GONE);
                mLinearLayout_address.setVisibility(View.GONE);
                mLinearLayout_title.setVisibility(View.GONE);
                mImageView_title.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == getActivity().RESULT_OK) {
            if (requestCode == 111) {
                if (data != null) {
                    List<String> list = (List<String>) data.getSerializableExtra("data");
                    if (list != null && list.size() > 0) {
                        // The camera tile is only removed the first time pictures are added; after
                        // that the text tile alone serves as the add button.
                        if (mFixGridLayout.getChildAt(0) == mModelZhaoXiang) {
                            mFixGridLayout.removeView(mModelZhaoXiang);
                        }
                        // The text tile is taken out so the new pictures go before it, then
                        // re-added at the end.
                        mFixGridLayout.removeView(mModelText);
                        for (int i = 0; i < list.size(); i++) {
                            ByteString bs = null;
                            try {
                                // If the conversion throws, that picture is left out.
                                bs = ByteString.of(F.bitmap2Byte(list.get(i)));
                            } catch (Exception e) {
                                e.printStackTrace();
                                continue;
                            }
                            ModelFaBuImage mModelImage = new ModelFaBuImage(getActivity());
                            mModelImage.setData("file:" + list.get(i));
                            mModelImage.setFile(list.get(i));
                            mModelImage.setBs(bs);
                            mObjects.add(mModelImage);
                            mFixGridLayout.addView(mModelImage);
                        }
                        // The picker's Max keeps the total at 9 or fewer; at exactly 9 the text
                        // tile stays out, so no more pictures can be added until one is removed.
                        if (mObjects.size() < 9) {
                            mFixGridLayout.addView(mModelText);
                        }
                    }
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mLinearLayout_set) {
            Helper.startActivity(getContext(), FraQuanXianSet.class, NoTitleAct.class);
        } else if (v.getId() == R.id.mLinearLayout_address) {
            // A latitude of exactly 0.0 is treated as having no location yet, so the address
            // chooser is not opened.
            if (F.latitude != 0.0) {
                Helper.startActivity(getContext(), FraAddressChoose.class, NoTitleAct.class);
            } else {
                Toast.makeText(getContext(), "未获取到本地信息", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == 1 || v.getId() == 2) {
            // Max is the room left under 9: with 4 pictures already chosen, up to 5 more can be
            // picked; the result comes back to onActivityResult under request code 111.
            Helper.startActivityForResult(getActivity(), 111, MultiplePhotoSelect.class, NoTitleAct.class, "Max", 9
                    - mObjects.size());
        } else if (v.getId() == R.id.mTextView_type) {
            F.go2ChongwuFenleiActivity(getContext(), null);
        }
    }
}
