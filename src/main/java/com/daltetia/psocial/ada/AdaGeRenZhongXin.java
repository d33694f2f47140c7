package com.daltetia.psocial.ada;

import android.content.Context;

import com.daltetia.common.proto.STopic;

import java.util.List;

/**
 * One user's friend-circle entries on the profile screen. They are the same rows as in the friend
 * circle, so this is AdaPenYouQuan under the name the profile list uses.
 */
public class AdaGeRenZhongXin extends AdaPenYouQuan {

    public AdaGeRenZhongXin(Context context, List<STopic> list) {
        super(context, list);
    }
}
