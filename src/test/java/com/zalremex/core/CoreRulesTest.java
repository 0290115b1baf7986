package com.zalremex.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalremex.AppTestBase;
import com.zalremex.data.PK1;
import com.zalremex.data.PK2;
import com.zalremex.data.PKData;
import com.zalremex.data.PKList;
import com.zalremex.data.PiaoLiuPing;
import com.zalremex.data.Picture;
import com.zalremex.data.PictureList;
import com.zalremex.data.PictureScore;
import com.zalremex.data.User;
import com.zalremex.model.ResultCode;
import com.zalremex.utils.UserUtils;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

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

    @Test
    public void picturesComeTenAPageWithoutRepeats() throws Exception {
        User me = login("13800000011", "pw", "男");
        for (int i = 0; i < 12; i++) {
            publish(me, "p" + i);
        }
        PictureList list = new PictureList();
        assertEquals(ResultCode.NONE, list.getPictureListByUserId(me.getUser_id()));
        assertEquals(10, list.getPictureList().size());
        Set<Integer> seen = new HashSet<Integer>();
        for (Picture p : list.getPictureList()) {
            seen.add(p.getPicture_id());
        }
        list.setPublish_time(list.getPictureList().get(9).getPublish_time());
        assertEquals(ResultCode.NONE, list.loadMorePictureListByUserId(me.getUser_id()));
        assertEquals(2, list.getPictureList().size());
        for (Picture p : list.getPictureList()) {
            assertTrue(seen.add(p.getPicture_id()));
        }
    }

    @Test
    public void averageScoreOfAllScores() throws Exception {
        User owner = login("13800000021", "pw", "女");
        Picture picture = publish(owner, "score me");
        score(login("13800000022", "pw", "男"), picture, 80);
        score(login("13800000023", "pw", "男"), picture, 60);

        PictureList list = new PictureList();
        assertEquals(ResultCode.NONE, list.getPictureListByUserId(owner.getUser_id()));
        Picture scored = list.getPictureList().get(0);
        assertEquals(70, scored.getAverage_score());
        assertEquals(2, scored.getScore_number());
    }

    @Test
    public void tenVotesDecideAPk() throws Exception {
        User one = login("13800000031", "pw", "女");
        PK1 pk1 = new PK1();
        pk1.setPk1_user_id(one.getUser_id());
        pk1.setPk1_user_gender("女");
        pk1.setPk1_user_picture(publish(one, "pk1").getPicture_image_url());
        PKData pk = new PKData();
        pk.setPk1(pk1);
        pk.setPk2(new PK2());
        assertEquals(ResultCode.NONE, pk.addPK());

        User two = login("13800000032", "pw", "女");
        PKList waiting = new PKList();
        assertEquals(ResultCode.NONE, waiting.loadWaitPKMorePKList());
        PKData joined = waiting.getMlists().get(0);
        PK2 pk2 = new PK2();
        pk2.setPk2_user_id(two.getUser_id());
        pk2.setPk2_user_picture(publish(two, "pk2").getPicture_image_url());
        joined.setPk2(pk2);
        assertEquals(ResultCode.NONE, joined.upDatePK2(UserUtils.getUserToken()));

        // Two votes for side 2, then side 1 reaches ten: the tenth vote for side 1 decides it.
        for (int i = 0; i < 12; i++) {
            login("139000000" + (10 + i), "pw", "男");
            assertEquals(ResultCode.NONE, i < 2 ? joined.upDatePK2TicketCount() : joined.upDatePK1TicketCount());
            PKList finished = new PKList();
            assertEquals(ResultCode.NONE, finished.getPKFinishedList());
            assertEquals(i == 11, !finished.getMlists().isEmpty());
        }
        PKList finished = new PKList();
        finished.getPKFinishedList();
        PKData done = finished.getMlists().get(0);
        assertEquals(joined.getPk_id(), done.getPk_id());
        assertEquals(1, done.getPk_state());
        assertEquals(one.getUser_id(), done.getPk_winer_user_id());
        assertEquals(10, done.getPk1().getPk1_ticket_count());
        assertEquals(2, done.getPk2().getPk2_ticket_count());
        // A decided PK takes no more votes.
        login("13900000099", "pw", "男");
        assertEquals(ResultCode.INVALID_REQUEST, joined.upDatePK2TicketCount());
    }

    @Test
    public void aFishedBottleIsNotHandedOutTwice() {
        User thrower = login("13800000041", "pw", "女");
        PiaoLiuPing bottle = new PiaoLiuPing();
        bottle.setPublisher_id(thrower.getUser_id());
        bottle.setContent("hello sea");
        bottle.setBottle_type("XINGQING_BOTTLE");
        assertEquals(ResultCode.NONE, bottle.throwBottle());

        login("13800000042", "pw", "男");
        PiaoLiuPing fished = new PiaoLiuPing();
        assertEquals(ResultCode.NONE, fished.laoBottle());
        assertEquals("hello sea", fished.getContent());

        login("13800000043", "pw", "男");
        PiaoLiuPing again = new PiaoLiuPing();
        assertEquals(ResultCode.ALREADY_FISHED_BOTTLE, again.laoBottle());
        assertFalse("hello sea".equals(again.getContent()));
    }

    private static Picture publish(User user, String content) throws Exception {
        File file = File.createTempFile("pic", ".png");
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        image.setRGB(3, 3, content.hashCode());
        ImageIO.write(image, "png", file);
        Picture picture = new Picture();
        picture.setPublisher_id(user.getUser_id());
        picture.setContent(content);
        picture.setPicture_image_url(file.getAbsolutePath());
        assertEquals(ResultCode.NONE, picture.publishPicture());
        return picture;
    }

    private static void score(User user, Picture picture, int value) {
        PictureScore score = new PictureScore();
        score.setPicture_id(picture.getPicture_id());
        score.setPicture_score(value);
        assertEquals(ResultCode.NONE, score.sendScore());
    }
}
