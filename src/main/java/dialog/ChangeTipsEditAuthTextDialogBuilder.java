/*
 * Extends the edit-auth-text dialog builder so the tips text can be changed after the content is
 * built. Once the parent has created the content, reflection reads the parent's private mTxtTips
 * field into mTips. Before that, or if the lookup fails, both setters do nothing.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mimemex.vmui.Dialog.VDialog;

import java.lang.reflect.Field;

public class ChangeTipsEditAuthTextDialogBuilder extends VDialog.EditAuthTextDialogBuilder {
    private TextView mTips;
    public ChangeTipsEditAuthTextDialogBuilder(Context context) {
        super(context);
    }

    @Override
    protected void onCreateContent(Dialog dialog, ViewGroup parent, Context context) {
        super.onCreateContent(dialog, parent, context);
        // Runs after super.onCreateContent so the field is read only once the parent has filled in
        // the content.
        getAttribute(this.getClass().getSuperclass());
    }

    public void setNewTipsText(String tips){
        if (mTips != null) mTips.setText(tips);
    }

    /**
     * Returns the builder so calls can be chained, while setNewTipsText returns nothing.
     */
    public ChangeTipsEditAuthTextDialogBuilder setNewTipsColor(int color){
        if (mTips != null) mTips.setTextColor(color);
        return this;
    }

    private void getAttribute(Class clazz) {
        try {
            Field mTxtTips = clazz.getDeclaredField("mTxtTips");
            mTxtTips.setAccessible(true);
            mTips = (TextView) mTxtTips.get(this);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


}
