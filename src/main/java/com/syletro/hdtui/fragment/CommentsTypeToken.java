/*
 * Subclasses Gson's TypeToken so that getType returns the full generic type Bean of Comments,
 * which a class literal cannot carry because of erasure.
 */
package com.syletro.hdtui.fragment;

import com.syletro.hdtui.model.Bean;
import com.syletro.hdtui.model.Comments;
import com.google.gson.reflect.TypeToken;

/**
 * 评论由JSON到OBJECT转型
 *
 */
final class CommentsTypeToken extends TypeToken<Bean<Comments>> {
    final CommentsLoadCallback callback;

    CommentsTypeToken(CommentsLoadCallback callback) {
        this.callback = callback;
    }
}
