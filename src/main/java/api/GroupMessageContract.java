/*
 * Pairs a group chat message view with its presenter, both working in TIMMessage types: the
 * presenter, subscribed with a View through BasePresenter, handles sending, loading, drafts,
 * revoking and marking messages read. The View only renders single or listed messages, revoke
 * notices, drafts, toasts and send failures.
 */
package api;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.util.List;

public interface GroupMessageContract {

    interface View {

        void showMessage(final TIMMessage message);

        void showMessage(List<TIMMessage> message);

        void showRevokeMessage(TIMMessageLocator locator);

        void clearAllMessage();

        void showToast(final String msg);

        void onSendMessageFail(int code, final TIMMessage msg);

        void showDraft(TIMMessageDraft draft);
    }

    interface Presenter extends BasePresenter<GroupMessageContract.View> {

        void sendMessage(final TIMMessage message);

        void getMessage(final TIMMessage message);

        void saveDraft(final TIMMessage message);

        void revokeMessage(final TIMMessage message);

        void readMessages();
    }
}
