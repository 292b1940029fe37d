/*
 * Shows the large pictures of an image message in a full-screen dimmed dialog. The caller sets the
 * message before the view is created. onViewCreated wires the close and picture clicks and shows
 * the first picture. Each showImage call fetches the picture at mIndex asynchronously and only
 * applies the answer if it still matches the current index.
 */
package com.mimemex.messageboard_lib.task.other.dialog;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.mimemex.messageboard_lib.R;
import com.mimemex.messageboard_lib.base.HomepadBlurDialogFragment;
import com.mimemex.messageboard_lib.databinding.MsgboardLibDialogPhotoLookBinding;
import com.mimemex.messageboard_lib.entity.ImageMessage;
import com.mimemex.messageboard_lib.entity.Message;
import com.mimemex.messageboard_lib.event.MsgObserverWrapper;
import com.mimemex.messageboard_lib.utils.ClickUtil;
import com.tencent.imsdk.TIMImageType;

/**
 * 查看图片：显示图片消息的大图（多张时依次显示），点关闭或图片外退出
 */
public class LookPhotoDialogFragment extends HomepadBlurDialogFragment {
    private Message mMessage;
    private MsgboardLibDialogPhotoLookBinding mBinding;
    /**
     * Zero-based element shown; with 3 elements, taps step it 0, 1, 2, 0.
     */
    private int mIndex;

    public void setMessage(Message message) {
        mMessage = message;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.msgboard_lib_dialog_photo_look, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ClickUtil.preventRepeatedClick(mBinding.ivClose, v -> dismissAllowingStateLoss());
        // Tapping the picture shows the next one of a multi-image message.
        ClickUtil.preventRepeatedClick(mBinding.sdvPhoto, v -> {
            if (getCount() > 1) {
                mIndex = (mIndex + 1) % getCount();
                showImage();
            }
        });
        mIndex = 0;
        showImage();
    }

    /**
     * Element count of the wrapped IM message, or 0 when no message (or no underlying message) is
     * set, so the tap handler and showImage do nothing then.
     */
    private int getCount() {
        if (mMessage == null || mMessage.getMessage() == null) {
            return 0;
        }
        return mMessage.getMessage().getElementCount();
    }

    private void showImage() {
        // A non-image or empty message hides the counter and leaves the picture view unchanged.
        if (!(mMessage instanceof ImageMessage) || getCount() == 0) {
            mBinding.tvIndex.setVisibility(View.GONE);
            return;
        }
        mBinding.tvIndex.setVisibility(getCount() > 1 ? View.VISIBLE : View.GONE);
        // The counter is 1-based: index 1 of 3 shows "2/3".
        mBinding.tvIndex.setText((mIndex + 1) + "/" + getCount());
        // The index is captured so the callback can compare it with mIndex on arrival: if the user
        // tapped on before the fetch finished, the stale picture is dropped. The null check covers
        // an answer arriving after onDestroyView.
        final int index = mIndex;
        ((ImageMessage) mMessage).getImage(index, TIMImageType.Large, new MsgObserverWrapper<Uri>() {
            @Override
            public void onNext(@NonNull Uri uri) {
                super.onNext(uri);
                if (mBinding != null && index == mIndex) {
                    mBinding.sdvPhoto.setImageURI(uri);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released with the view; the image callback checks for null before using it.
        mBinding = null;
    }
}
