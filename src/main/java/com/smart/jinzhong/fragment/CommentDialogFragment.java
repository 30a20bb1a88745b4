/*
 * Shows a bottom sheet of comments for one post and lets the user add one. onCreate reads the post
 * id and the starting label from the arguments, onCreateView builds the list and loads it, and
 * onStart stretches the dialog window across the bottom of the screen. A send passes through
 * startSend, which checks login, a send already running, and the length, then through sendComment,
 * which posts and reloads the list on success. Both requests are held in one CompositeDisposable
 * that is cleared when the view goes, which disposes them so no callback runs after that.
 */
package com.smart.jinzhong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.smart.core.cmsdata.api.oldversion.RetrofitHelper;
import com.smart.core.cmsdata.model.oldversion.CommentList;
import com.smart.core.tools.ToastHelper;
import com.smart.jinzhong.R;
import com.smart.jinzhong.activity.UserLoginActivity;
import com.smart.jinzhong.adapter.LiveCommentAdapter;
import com.smart.jinzhong.app.MyApplication;
import com.smart.jinzhong.newproject.bean.BaseResultBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The comment sheet of a baoliao video (Smallvideo): it slides up from the bottom with the
 * comment count ("暂无评论" / "N条评论"), the comments (blconmmentlist.php) and a box to write one
 * (blconmment.php). Writing needs a logged-in user and at least two characters, and one comment
 * is sent at a time; a sent comment clears the box and the list is asked again.
 */
public class CommentDialogFragment extends DialogFragment {

    /**
     * Read from the arguments in onCreate, and sent as the string "id" with both the list and the
     * send request.
     */
    private int mId;
    private String mLabel;
    private TextView mLabelView;
    private EditText mInput;
    private LiveCommentAdapter mAdapter;
    /** The adapter's backing list: changed in place only. */
    private List<CommentList.Comment> mComments = new ArrayList<>();
    /**
     * True from the moment a send starts until its answer or error arrives; while it is set,
     * startSend refuses another send.
     */
    private boolean isSendCommenting = false;
    private final CompositeDisposable mRequests = new CompositeDisposable();

    /**
     * id is the post whose comments show; label is the count line shown until the list has come.
     */
    public static CommentDialogFragment newInstance(int id, String label) {
        CommentDialogFragment fragment = new CommentDialogFragment();
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putString("label", label);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar; theme 0 keeps the default dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        if (getArguments() != null) {
            mId = getArguments().getInt("id");
            mLabel = getArguments().getString("label");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_comment, container, false);
        mLabelView = (TextView) view.findViewById(R.id.dialog_comment_label);
        // A missing label shows as empty until loadComments replaces it.
        mLabelView.setText(mLabel == null ? "" : mLabel);
        mInput = (EditText) view.findViewById(R.id.dialog_comment_input);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.dialog_comment_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new LiveCommentAdapter(recyclerView, mComments);
        recyclerView.setAdapter(mAdapter);
        view.findViewById(R.id.dialog_comment_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.dialog_comment_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSend();
            }
        });
        // Loads as soon as the views exist; the label from the arguments shows until the answer
        // comes.
        loadComments();
        return view;
    }

    /**
     * Full width at the bottom of the screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Both null checks skip sizing when the fragment has no dialog or the dialog has no
        // window.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
    }

    private void loadComments() {
        HashMap<String, Object> map = new HashMap<>();
        // Sent as a string: id 42 goes as "42".
        map.put("id", mId + "");
        mRequests.add(RetrofitHelper.getJinZhongApi().getBLCommentList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommentList>() {
                    @Override
                    public void accept(CommentList list) throws Exception {
                        if (list != null && list.getStatus() == 1 && list.getList() != null) {
                            // The list is replaced in place only on status 1 with a list; any
                            // other answer leaves the old comments and label.
                            mComments.clear();
                            mComments.addAll(list.getList());
                            mAdapter.notifyDataSetChanged();
                            // Example: an empty list reads "暂无评论", and three comments read "3条评论".
                            mLabelView.setText(mComments.isEmpty() ? "暂无评论" : mComments.size() + "条评论");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The list and the label stay as they were.
                        ToastHelper.showToastShort("评论加载失败");
                    }
                }));
    }

    private void startSend() {
        // Checked first, so a user who isn't logged in is sent to log in even with a valid comment
        // typed.
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastShort(R.string.comment_need_login);
            startActivity(new Intent(getActivity(), UserLoginActivity.class));
            return;
        }
        String content = mInput.getText().toString();
        if (isSendCommenting) {
            ToastHelper.showToastShort(R.string.comment_is_sending);
        } else if (TextUtils.isEmpty(content) || content.length() < 2) {
            // Example: "好" (length 1) is refused and "好的" (length 2) is sent; the length counts
            // characters, spaces included.
            ToastHelper.showToastShort("评论字数不能小于两个字");
        } else {
            // Set before sending, so a second tap during the request is refused.
            isSendCommenting = true;
            sendComment(content);
        }
    }

    private void sendComment(String content) {
        HashMap<String, Object> map = new HashMap<>();
        // getCurrentUser can't be null here, because startSend returns before reaching this when
        // it is.
        map.put("sid", MyApplication.getInstance().getCurrentUser().getUid());
        map.put("id", mId + "");
        map.put("content", content);
        map.put("from", "app");
        mRequests.add(RetrofitHelper.getJinZhongApi().postBlConmment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResultBean>() {
                    @Override
                    public void accept(BaseResultBean result) throws Exception {
                        // Cleared first on both paths, so a refused send doesn't block later ones.
                        isSendCommenting = false;
                        if (result != null && result.isOK()) {
                            ToastHelper.showToastShort("评论成功");
                            mInput.setText("");
                            // Reloads so the new comment and the new count show.
                            loadComments();
                        } else {
                            ToastHelper.showToastShort((result == null ? "" : result.getErrMessage()) + "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        isSendCommenting = false;
                        ToastHelper.showToastShort("评论失败");
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        // Disposes any pending list or send request before the views are released, so no callback
        // touches them afterwards.
        mRequests.clear();
        super.onDestroyView();
    }
}
