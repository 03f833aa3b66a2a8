/*
 * Runs the forgot-password path against the shared local backend. The code screen, opened in reset
 * mode, requests a code, and the code the server recorded is typed in. The title action then
 * starts the password screen for a result. Submitting a new password there finishes that screen
 * with result code 6. Afterwards the new password logs in and the old one does not.
 */
package com.nornenix.pp.ui.user;

import static com.nornenix.pp.ui.user.AccountTestSupport.login;
import static com.nornenix.pp.ui.user.AccountTestSupport.server;
import static com.nornenix.pp.ui.user.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.nornenix.common.util.EncryptUtil;
import com.nornenix.pp.AppContext;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** "Forgot password": the SMS code screen in reset mode, then the new password, which then logs in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class PasswordResetFlowTest {

	@BeforeClass
	public static void startServer() throws Exception {
		AccountTestSupport.startServer();
	}

	@AfterClass
	public static void stopServer() {
		AccountTestSupport.stopServer();
	}

	@Before
	public void pointAtServer() {
		AccountTestSupport.pointAtServer();
	}

	@Test
	public void newPasswordLogsIn() throws Exception {
		server.seedUser("13900000025", EncryptUtil.encrypt("old25x"), "Fay");
		// The extra key is used exactly as spelled; its passwordReset value selects the reset path
		// on the code screen.
		Intent reset = new Intent(AppContext.getInstance(), ValidCodeObtainActivity.class).putExtra("forwordPage", "passwordReset");
		final ValidCodeObtainActivity obtain = Robolectric.buildActivity(ValidCodeObtainActivity.class, reset).setup().get();
		obtain.phoneEdit.setText("13900000025");
		obtain.obtainButton.performClick();
		// rightValidCode is set only once the server has answered the code request.
		waitFor(() -> obtain.rightValidCode != null);
		obtain.codeEdit.setText(server.lastValidCode("13900000025"));
		new ValidCodeObtainTitleListener(obtain).onActionTextClick();
		// The next screen is started for a result, so it is read from the for-result queue.
		Intent next = shadowOf(obtain).getNextStartedActivityForResult().intent;
		assertEquals(PasswordSetSubmitActivity.class.getName(), next.getComponent().getClassName());

		final PasswordSetSubmitActivity submit = Robolectric.buildActivity(PasswordSetSubmitActivity.class, next).setup().get();
		submit.passwordEdit.setText("new25xy");
		new PasswordSetActionListener(submit).onActionTextClick();
		waitFor(submit::isFinishing);
		// 6 is the result the register flow also expects on success.
		assertEquals(6, shadowOf(submit).getResultCode());

		assertNotNull(login("13900000025", "new25xy"));
		// login returns null when the server refuses the credentials, so the old password no
		// longer works.
		assertNull(login("13900000025", "old25x"));
	}
}
