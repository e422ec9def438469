/*
 * Subclassing TypeToken keeps the generic type Bean<Comments> available at runtime for the Gson
 * fromJson call in CommentsLoadCallback.
 */
package com.syletro.hdtui.activity;

import com.syletro.hdtui.model.Bean;
import com.syletro.hdtui.model.Comments;
import com.google.gson.reflect.TypeToken;

final class CommentsTypeToken extends TypeToken<Bean<Comments>> {
	final CommentsLoadCallback owner;

	CommentsTypeToken(CommentsLoadCallback owner) {
		this.owner = owner;
	}
}
