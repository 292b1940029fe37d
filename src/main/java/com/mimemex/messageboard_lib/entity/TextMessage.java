/*
 * Converts between editable text with emoticon ImageSpans and a TIMMessage made of text and face
 * elements. createMessage walks the spans in position order. It emits text elements for the gaps
 * and a face element for each span, whose covered characters must be the face index in decimal.
 * getString reverses this by appending each face's index digits and covering them with an
 * ImageSpan loaded from the emoticon assets. The two methods therefore share the
 * digits-as-placeholder convention.
 */
package com.mimemex.messageboard_lib.entity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFaceElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.mimemex.messageboard_lib.config.ImConfig;
import com.mimemex.messageboard_lib.utils.EmoticonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 文本消息类
 */
public class TextMessage extends BaseMessage {

    public TextMessage() {
    }

    public TextMessage(TIMMessage msg) {
        super(msg);
    }


    @Override
    public void createMessage(MessageEntity entity) {
        if (entity.getMessageType() == TextMessage.class){
            Editable mSpannable = entity.getText();
            mMessage = new TIMMessage();
            int start = 0;
            int end = mSpannable.length();
            // getSpans gives no positional order, so spans are sorted by start before the text is
            // sliced.
            List<ImageSpan> spans = sortByIndex(mSpannable, mSpannable.getSpans(start, end, ImageSpan.class));
            for (ImageSpan imageSpan : spans) {
                int txtStart = mSpannable.getSpanStart(imageSpan);
                int txtEnd = mSpannable.getSpanEnd(imageSpan);
                // Only non-empty gaps become text elements. For "hi12yo" with a span over "12",
                // the result is text "hi", face 12, text "yo".
                if (start < txtStart) {
                    TIMTextElem text = new TIMTextElem();
                    text.setText(mSpannable.subSequence(start, txtStart).toString());
                    mMessage.addElement(text);
                }
                TIMFaceElem timFaceElem = new TIMFaceElem();
                // The span's text must be a decimal integer; otherwise parseInt throws and the
                // message is left partly built.
                int number = Integer.parseInt(mSpannable.subSequence(txtStart, txtEnd).toString());
                timFaceElem.setIndex(number);
                // An index at or beyond the emoticonData length still gets a face element, just
                // without data.
                if (number < EmoticonUtil.emoticonData.length) {
                    timFaceElem.setData(EmoticonUtil.emoticonData[number].getBytes(StandardCharsets.UTF_8));
                }
                mMessage.addElement(timFaceElem);
                start = txtEnd;
            }
            if (start < mSpannable.length()) {
                TIMTextElem text = new TIMTextElem();
                text.setText(mSpannable.subSequence(start, mSpannable.length()).toString());
                mMessage.addElement(text);
            }
        }

    }

    /**
     * 排序
     *
     * @param mSpannable span
     * @param spans Span
     * @return List
     */
    private List<ImageSpan> sortByIndex(Editable mSpannable, ImageSpan[] spans) {
        List<ImageSpan> tmp = new ArrayList<>();
        Collections.addAll(tmp, spans);
        Collections.sort(tmp, (ImageSpan o1, ImageSpan o2) -> {
            int first = mSpannable.getSpanStart(o1);
            int second = mSpannable.getSpanStart(o2);
            return first - second;
        });
        return tmp;
    }

    public SpannableStringBuilder getString() {
        List<TIMElem> elements = new ArrayList<>();
        boolean hasText = false;
        // hasText records whether any text element exists, for the padding step at the end.
        for (int i = 0; i < mMessage.getElementCount(); ++i) {
            elements.add(mMessage.getElement(i));
            if (mMessage.getElement(i).getType() == TIMElemType.Text) {
                hasText = true;
            }
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < elements.size(); ++i) {
            switch (elements.get(i).getType()) {
                case Text:
                    TIMTextElem e = (TIMTextElem) elements.get(i);
                    builder.append(e.getText());
                    break;
                case Face:
                    TIMFaceElem faceElem = (TIMFaceElem) elements.get(i);
                    int startIndex = builder.length();
                    try {
                        // The asset is found by face index, so face 12 loads emoticon/12.gif. A
                        // missing asset throws IOException, and that face is skipped with nothing
                        // appended.
                        InputStream is = ImConfig.getInstance().getContext().getAssets().open(String.format(Locale.CHINESE, "emoticon/%d.gif", faceElem.getIndex()));
                        if (is == null) {
                            break;
                        }
                        Bitmap bmp = BitmapFactory.decodeStream(is);

                        Matrix matrix = new Matrix();
                        int width = bmp.getWidth();
                        int height = bmp.getHeight();
                        //设置缩放系数，宽高均放大为原来的2倍
                        matrix.postScale(2f, 2f);

                        //建立新的bitmap，其内容是对原bitmap的缩放后的图
                        Bitmap bmpResult = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);

                        ImageSpan imageSpan = new ImageSpan(ImConfig.getInstance().getContext(), bmpResult, DynamicDrawableSpan.ALIGN_BASELINE);
                        // The index digits are the placeholder the span draws over; face 12
                        // appends "12", and the span covers those 2 characters.
                        builder.append(String.valueOf(faceElem.getIndex()));
                        builder.setSpan(imageSpan, startIndex, startIndex + getNumLength(faceElem.getIndex()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        is.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
        //避免只有icon时渲染不出来
        if (!hasText) {
            builder.insert(0, "  ");
        }
        return builder;
    }

    /**
     * Counts the characters of the decimal form, e.g. 7 gives 1 and 12 gives 2.
     */
    private static int getNumLength(int num) {
        String str = String.valueOf(num);
        return str.length();
    }
}
