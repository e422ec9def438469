/*
 * Exercises the comment screen opened from an event's details: sending text with a smiley, paging
 * in older comments, the smiley panel's delete cell and the back button. openComments and
 * openSmileys bring the screen to the state each test needs, and waitFor on the server's comment
 * count shows a post has arrived before the list is checked.
 */
package com.syletro.hdtui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.syletro.hdtui.activity.CommentsActivity;
import com.syletro.hdtui.model.Comments;
import com.syletro.hdtui.server.Backend;

import java.time.LocalDateTime;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommentsActivityTest extends AppTestCase {

	static CommentsActivity openComments(int id) {
		// The comment button on the details screen starts the screen that next then launches.
		Activity details = SyletroDetailsActivityTest.open(id, "HOME_CONTENT");
		details.findViewById(R.id.btn_go_comments).performClick();
		return (CommentsActivity) next(details);
	}

	/** Taps into the input field, then opens the smiley panel. */
	static GridView openSmileys(CommentsActivity comments) {
		View input = comments.findViewById(R.id.comments_content);
		input.requestFocus();
		shadowOf(comments).setCurrentFocus(input); // Robolectric's activity reports focus only when told
		comments.findViewById(R.id.cb_expression).performClick();
		settle();
		assertEquals(View.VISIBLE, comments.findViewById(R.id.chat_smile_container).getVisibility());
		// The first child of the view flow is the first page of smileys.
		return (GridView) ((ViewGroup) comments.findViewById(R.id.common_viewflow)).getChildAt(0);
	}

	@Test
	public void aSentCommentWithASmileyIsListedFirst() {
		CommentsActivity comments = openComments(1);
		EditText input = comments.findViewById(R.id.comments_content);
		input.setText("一起去");
		// The caret sits at the end, after 3 characters, so the smiley is appended.
		input.setSelection(3);
		GridView smileys = openSmileys(comments);
		smileys.performItemClick(smileys.getChildAt(0), 0, 0);
		comments.findViewById(R.id.commit_comments).performClick();
		// The seed holds two comments, so a third means the post reached the server; settle then
		// lets the reloaded list show.
		waitFor(() -> server.comments.size() == 3);
		settle();
		ListView list = comments.findViewById(R.id.comments_listview);
		assertEquals("一起去[s01]", ((Comments) list.getAdapter().getItem(0)).getComment());
		// Both the adapter item and the row's text keep the raw code [s01].
		assertEquals("一起去[s01]", ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
		assertTrue(input.isShown());
		input.performClick();
		assertTrue(comments.findViewById(R.id.commit_comments).isShown());
	}

	@Test
	public void loadMoreAddsTheOlderCommentsAndASentOneStillComesFirstOnce() {
		// Five older comments for event 1, ids 100 to 104, written 1 to 5 days ago; adding at 0
		// puts them ahead of the seed.
		for (int i = 0; i < 5; i++) {
			Backend.Comment c = new Backend.Comment();
			c.id = 100 + i;
			c.eventId = 1;
			c.account = c.nick = c.logoUrl = "";
			c.text = "旧评论" + i;
			c.time = LocalDateTime.now().minusDays(1 + i);
			server.comments.add(0, c);
		}
		CommentsActivity comments = openComments(1);
		ListView list = comments.findViewById(R.id.comments_listview);
		// Seven comments exist but page one shows five, and the load-more row stays visible.
		assertEquals(5, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, comments.findViewById(R.id.comment_load_more).getVisibility());
		comments.findViewById(R.id.load_more_comment_btn).performClick();
		settle();
		// All seven are now listed; the last, 旧评论4, is the oldest, from five days ago, and nothing
		// more remains to load.
		assertEquals(7, list.getAdapter().getCount());
		assertEquals("旧评论4", ((Comments) list.getAdapter().getItem(6)).getComment());
		assertEquals(View.GONE, comments.findViewById(R.id.comment_load_more).getVisibility());
		((TextView) comments.findViewById(R.id.comments_content)).setText("新的");
		comments.findViewById(R.id.commit_comments).performClick();
		waitFor(() -> server.comments.size() == 8);
		settle();
		assertEquals("新的", ((Comments) list.getAdapter().getItem(0)).getComment());
		// Sending reloads from page one: the new comment comes first, once, among five rows.
		assertEquals(5, list.getAdapter().getCount());
	}

	@Test
	public void theDeleteCellRemovesAWholeSmileyThenOneCharacter() {
		CommentsActivity comments = openComments(1);
		EditText input = comments.findViewById(R.id.comments_content);
		input.setText("好的");
		input.setSelection(2);
		GridView smileys = openSmileys(comments);
		smileys.performItemClick(smileys.getChildAt(0), 0, 0);
		// Cell 20 is the delete cell: with the caret after [s01] it removes the whole code, taking
		// 好的[s01] back to 好的.
		smileys.performItemClick(smileys.getChildAt(20), 20, 20);
		assertEquals("好的", input.getText().toString());
		// With no code before the caret it removes one character: 好的 becomes 好.
		smileys.performItemClick(smileys.getChildAt(20), 20, 20);
		assertEquals("好", input.getText().toString());
		input.setText("好[s01]的]");
		// Caret 6 sits after the ] at index 5, closing the code at 1 to 5, which goes as a whole
		// and leaves 好的].
		input.setSelection(6);
		smileys.performItemClick(smileys.getChildAt(20), 20, 20);
		assertEquals("好的]", input.getText().toString());
		// In 好的] a caret at 3 follows a lone ] with no opening bracket, so only that character
		// goes.
		input.setSelection(3);
		smileys.performItemClick(smileys.getChildAt(20), 20, 20);
		assertEquals("好的", input.getText().toString());
	}

	@Test
	public void theBackButtonClosesTheScreenWithNoViewFocused() {
		// No setCurrentFocus here, so the back button runs with no focused view and must still
		// finish the screen.
		CommentsActivity comments = openComments(1);
		comments.findViewById(R.id.left_button).performClick();
		assertTrue(comments.isFinishing());
	}
}
