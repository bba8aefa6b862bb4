/*
 * Starts one Aria download per distinct video URL as its row is bound, saving each into a freshly
 * named empty .mp4 file in the a_jiewu_mp4 cache directory given by TakePhotoUtils. The
 * startedUrls set is kept across binds, so a row that scrolls back into view does not start its
 * download again.
 */
package com.lin.streetdance.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.arialyy.aria.core.Aria;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.chenshuang.renlin.TakePhotoUtils;
import com.lin.streetdance.R;
import com.lin.streetdance.bean.CacheAdapterBean;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class CacheAdapter extends BaseQuickAdapter<CacheAdapterBean, BaseViewHolder> {
    TextView text1;
    /**
     * URLs whose download was already requested; entries are only added, so each URL is started at
     * most once per adapter instance.
     */
    private final Set<String> startedUrls = new HashSet<>();
    public CacheAdapter(int layoutResId, @Nullable List<CacheAdapterBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, CacheAdapterBean item) {
        // Holds only the text view of the row bound last, since every bind overwrites it.
        text1=helper.getView(R.id.text1);
        // The URL is recorded before the file is made, so if createMp4File throws, later binds of
        // that row skip it too.
        if (!startedUrls.add(item.getVideoUrl())) {
            return;
        }
        File file= null;
        try {
            file= createMp4File(mContext);
            Aria.download(mContext).load(item.getVideoUrl()).setFilePath(file.getPath()).create();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds a name like MP4_yyyyMMdd_HHmmss_num_N.mp4, with N from 0 to 99. Two calls in the same
     * second draw a new N until the name is not already taken on disk.
     */
    public static File createMp4File(Context context) throws IOException {
        // The stamp has one-second resolution, so names made within the same second differ only in
        // the random suffix.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        Random random=new Random();
        String imageFileName = "MP4_" + timeStamp ;
        File mp4 = TakePhotoUtils.getOwnCacheDirectory(context, "a_jiewu_mp4");
        File image = new File(mp4.getPath(), imageFileName + "_num_"+random.nextInt(100) + ".mp4");
        while (image.exists()) {
            image = new File(mp4.getPath(), imageFileName + "_num_"+random.nextInt(100) + ".mp4");
        }
        // Any exception from createNewFile is swallowed, and the path is returned either way.
        if (!image.exists()){
            try{
                image.createNewFile();
            }catch (Exception e){

            }
        }
        return image;
    }
}
