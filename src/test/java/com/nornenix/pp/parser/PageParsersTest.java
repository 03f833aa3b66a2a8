/*
 * Feeds hand-written JSON replies to the like, dynamic, invite, grow-page, grow-up, user and
 * partin parsers, and checks the fields each one fills in. One paging fragment, PAGE, is spliced
 * into the list replies, so paging is read from the same values each time. The cases cover success
 * pages, error replies and text-only records.
 */
package com.nornenix.pp.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.nornenix.pp.model.ParserBaseUsersInfo;
import com.nornenix.pp.model.ParserDynamicInfo;
import com.nornenix.pp.model.ParserGrowPageInfo;
import com.nornenix.pp.model.ParserInviteInfo;
import com.nornenix.pp.model.ParserPartinInfo;
import com.nornenix.pp.model.ParserUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageParsersTest {

	/**
	 * Three items in pages of two give two pages; pageindex 1 is the page the replies claim to be.
	 */
	private static final String PAGE = "\"totalcount\":3,\"pagesize\":2,\"totalpage\":2,\"pageindex\":1";

	@Test
	public void pagesCarryPagingAndItems() {
		ParserBaseUsersInfo likes = (ParserBaseUsersInfo) new LikeParser().parse("{\"status\":1," + PAGE
				+ ",\"likearray\":[{\"uid\":\"u1\",\"uname\":\"妈妈\",\"uhead\":\"\",\"time\":2}]}");
		assertEquals(2, likes.getTotalPage());
		assertEquals("u1", likes.getLikeList().get(0).getUid());
		// A time of 2 becomes 2000 milliseconds, and the empty uhead string is turned into null.
		assertEquals(2000L, likes.getLikeList().get(0).getTime());
		assertNull(likes.getLikeList().get(0).getUhead());

		ParserDynamicInfo dynamics = (ParserDynamicInfo) new DynamicListParser().parse("{\"status\":1," + PAGE
				+ ",\"dynamicarray\":[{\"scope\":\"1\",\"content\":\"c\"},{\"scope\":\"2\"}]}");
		assertEquals(1, dynamics.getPageIndex());
		assertEquals(2, dynamics.getDynamicList().size());

		ParserInviteInfo invites = (ParserInviteInfo) new InviteParser("u1", 0).parse("{\"status\":0,\"errorcode\":501,\"errortext\":\"x\"}");
		assertEquals(501, invites.getErrorcode());
		// Unlike CommentsParser, the invite parser leaves an empty list, not null, on an error
		// reply.
		assertEquals(0, invites.getInviteList().size());
	}

	@Test
	public void textOnlyRecordsKeepTheirCommentsAndLikes() {
		// one record with no mediaarray, liked by a user without a head image
		ParserGrowPageInfo one = (ParserGrowPageInfo) new GrowPageParser("b1").parse(
				"{\"status\":1,\"rid\":\"r1\",\"txt\":\"hi\",\"likearray\":[{\"uid\":\"u2\",\"uname\":\"Bo\"}]}");
		// A single-record reply without mediaarray still yields one item, with its text as the
		// message and its likes taken from likearray.
		assertEquals(1, one.getItemInfoList().size());
		assertEquals("hi", one.getItemInfoList().get(0).getMessage());
		assertEquals(1, one.getItemInfoList().get(0).getLikeList().size());

		// the timeline's page of records keeps a text-only record too
		ParserGrowPageInfo page = (ParserGrowPageInfo) new GrowUpParser("b1", false).parse(
				"{\"status\":1,\"recarray\":[{\"rid\":\"r2\",\"txt\":\"hello\",\"cmtarray\":[{\"uid\":\"u2\",\"comment\":\"c\"}]}]}");
		assertEquals(1, page.getItemInfoList().size());
		assertEquals(1, page.getItemInfoList().get(0).getCommentList().size());
	}

	@Test
	public void userAndPartinReplies() {
		ParserUserInfo login = (ParserUserInfo) new UserParser().parse(
				"{\"status\":1,\"uid\":\"u1\",\"sid\":\"s\",\"mob\":\"13800000000\"}");
		// The mob field ends up as the user's phone number.
		assertEquals("13800000000", login.getUser().getPhoneNum());
		ParserUserInfo refused = (ParserUserInfo) new UserParser().parse(
				"{\"status\":0,\"errorcode\":316,\"errortext\":\"bad\"}");
		// A refused login gives no user object but keeps the error code.
		assertNull(refused.getUser());
		assertEquals(316, refused.getErrorcode());

		assertEquals(42, ((ParserPartinInfo) new PartinParser().parse("{\"status\":1,\"num\":42}")).getNum());
	}
}
