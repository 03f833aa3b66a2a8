/*
 * Checks CommentsParser on a success reply and on an error reply, reading the result as
 * ParserCommentsInfo.
 */
package com.nornenix.pp.parser;

import static org.junit.Assert.assertEquals;

import com.nornenix.pp.model.CommentInfo;
import com.nornenix.pp.model.ParserCommentsInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommentsParserTest {

	@Test
	public void replyBecomesCommentsWithMillis() {
		String reply = "{\"status\":1,\"cmtarray\":[{\"uid\":\"7\",\"uname\":\"妈妈\",\"uhead\":\"h\","
				+ "\"atuid\":\"8\",\"atuname\":\"爸爸\",\"comment\":\"好可爱\",\"time\":5}]}";
		ParserCommentsInfo info = (ParserCommentsInfo) new CommentsParser().parse(reply);
		assertEquals(1, info.getStatus());
		CommentInfo c = (CommentInfo) info.getCommentList().get(0);
		assertEquals("好可爱", c.getComment());
		assertEquals("爸爸", c.getAtuname());
		// The reply's time of 5 comes back as 5000, so seconds are turned into milliseconds.
		assertEquals(5000L, c.getTime());
	}

	@Test
	public void errorReplyKeepsCodeAndText() {
		ParserCommentsInfo info = (ParserCommentsInfo) new CommentsParser()
				.parse("{\"status\":0,\"errorcode\":102,\"errortext\":\"no\"}");
		assertEquals(102, info.getErrorcode());
		assertEquals("no", info.getErrortext());
		// An error reply fills errorcode and errortext and leaves the comment list null rather
		// than empty.
		assertEquals(null, info.getCommentList());
	}
}
