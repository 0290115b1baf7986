package com.zalremex.core;

import static org.junit.Assert.assertEquals;

import com.zalremex.AppTestBase;
import com.zalremex.data.User;
import com.zalremex.model.ResultCode;
import com.zalremex.utils.UserUtils;

import org.junit.Test;

/** The rules the jobs rest on, through the app's data classes against the backend stand-in. */
public class CoreRulesTest extends AppTestBase {

    @Test
    public void refusedRequestsGiveTheirResultCode() {
        User me = login("13800000001", "secret", "女");
        assertEquals(me.getUser_id(), UserUtils.getUserId());

        User wrong = new User();
        wrong.setUser_cellphone("13800000001");
        wrong.setUser_password("bad");
        assertEquals(ResultCode.WRONG_PASSWORD, wrong.userLogin());
        wrong.setUser_cellphone("13800000002");
        assertEquals(ResultCode.NOT_EXIST_USER, wrong.userLogin());
        assertEquals(ResultCode.USER_ALREADY_EXIST, me.vefifyCellPhone());
        assertEquals(ResultCode.SMS_CODE_ERR, me.checkVerifyCode("no-such-code"));

        System.setProperty("zalremex.server", "http://127.0.0.1:1");
        assertEquals(ResultCode.NETWORK_ERROR, wrong.userLogin());
    }
}
