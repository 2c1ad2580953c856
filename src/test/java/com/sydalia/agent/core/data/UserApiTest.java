/*
 * Checks sign-in and the agent's status steps against the test server. A new phone signs in as
 * CREATING, and saving the profile keeps that status. Uploading the ID card photos moves it to
 * UNDERWRITING, and the next sign-in returns NORMAL. These tests find the agent kept as the
 * device's current user after that sign-in, with every request's common parameters carrying its
 * uid. Logout clears the current user, and a later sign-in restores it.
 */
package com.sydalia.agent.core.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sydalia.agent.core.data.base.BaseResponse;
import com.sydalia.agent.core.data.base.CommonParams;
import com.sydalia.agent.core.data.detail.UserData;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.parse.model.UserInfo;
import com.sydalia.agent.core.data.parse.model.UserStatus;

import org.junit.Test;

/** Sign-in by SMS code, registration, enrolment, the profile and the current user on the device. */
public class UserApiTest extends ServerTest {

    @Test
    public void aNewPhoneSignsInAsANewAgentNotYetKeptOnTheDevice() throws Exception {
        UserData data = login(newPhone());

        assertTrue(data.success);
        assertTrue(data.info.uid > 0);
        assertEquals(UserStatus.CREATING, data.info.userStatusType);
        // A sign-in alone leaves the device with no current user while the agent is still being
        // created.
        assertNull(DataApi.getCurrentUser());
    }

    @Test
    public void aWrongSmsCodeIsRefused() throws Exception {
        String phone = newPhone();
        BaseResponse sent = call(cb -> DataApi.sendSmsCode(phone, cb));
        assertTrue(sent.success);

        // Sends a code sure to be wrong: 000000, unless the server's code happens to be that, in
        // which case 111111.
        UserData data = call(cb -> DataApi.checkVerifyCode(phone, "000000".equals(server.smsCode(phone)) ? "111111" : "000000", cb));

        assertFalse(data.success);
        assertEquals(1003, data.status);
        assertNull(data.info);
    }

    @Test
    public void registrationEnrolmentAndReviewSignTheAgentIn() throws Exception {
        String phone = newPhone();
        UserInfo user = login(phone).info;
        user.name = "李明";
        user.cardNo = VALID_ID;
        user.bankAccountName = "李明";
        user.bankCardNo = "6222021234567890";
        user.bankBranch = "北京西城支行";
        UserData saved = call(cb -> DataApi.updateUserInfo(user, cb));
        assertEquals(UserStatus.CREATING, saved.info.userStatusType);

        user.idCardFacade = "id-front.jpg";
        user.idCardBack = "id-back.jpg";
        user.bankCardFacade = "bank-card.jpg";
        UserData enrolled = call(cb -> DataApi.uploadIdCards(user, cb));
        // The status is checked on the user object passed in, so uploadIdCards updates that object
        // in place.
        assertEquals(UserStatus.UNDERWRITING, user.userStatusType);
        assertTrue(enrolled.success);

        // Signing in again after enrolment returns the approved status; approvedUser in the base
        // class relies on this same second login.
        UserData approved = login(phone);
        assertEquals(UserStatus.NORMAL, approved.info.userStatusType);
        // Kept in the device's store: a new read finds it, and every request carries its uid.
        UserInfo current = DataApi.getCurrentUser();
        assertEquals(user.uid, current.uid);
        assertEquals(phone, current.phone);
        assertEquals(user.uid, CommonParams.buildParams().getLong("uid"));
    }

    @Test
    public void theProfileComesFromTheServer() throws Exception {
        UserInfo user = approvedUser();

        UserData data = call(cb -> DataApi.getUserProfile(user.uid, cb));

        assertEquals("李明", data.info.name);
        assertEquals(VALID_ID, data.info.cardNo);
        assertEquals(UserStatus.NORMAL, data.info.userStatusType);
        // The profile of an approved agent carries a non-empty job number.
        assertFalse(data.info.jobNo.isEmpty());
    }

    @Test
    public void signingInAgainAfterLogoutMakesTheAgentCurrentAgain() throws Exception {
        UserInfo user = approvedUser();
        DataApi.logout();
        assertNull(DataApi.getCurrentUser());

        login(user.phone);

        UserInfo current = DataApi.getCurrentUser();
        assertNotNull(current);
        assertEquals(user.uid, current.uid);
    }
}
