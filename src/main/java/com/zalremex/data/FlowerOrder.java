/*
 * Models a flower gift order that serves both as a request object and as a reply item.
 * addFlowerOrder posts a gift from the current user to receive_flower_user_id, and
 * getReceiveFlowerOrders fetches the orders that user received. FlowerOrderParser wraps the parsed
 * list in another FlowerOrder, whose flowerOrders list replaces this one's. Both methods return
 * ResultCode.NONE on success and the request's error otherwise.
 */
package com.zalremex.data;

import com.zalremex.data.result.ApiRequest;
import com.zalremex.data.result.Result;
import com.zalremex.model.ResultCode;
import com.zalremex.model.ResultStatus;
import com.zalremex.parser.FlowerOrderParser;
import com.zalremex.parser.SimpleResultParser;
import com.zalremex.utils.UserUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 送花订单: send_flower_user_id gave receive_flower_user_id flower_count flowers; user is the
 * sender. Reply of the received list: {"lists":[order...]}.
 */
public class FlowerOrder {
    /**
     * Filled only from replies; addFlowerOrder sends UserUtils.getUserId() instead of this field.
     */
    private int send_flower_user_id;
    private int receive_flower_user_id;
    private int flower_count;
    private String order_time = "";
    private User user;
    /**
     * Replaced as a whole on a successful fetch; on failure the previous list stays in place.
     */
    private List<FlowerOrder> flowerOrders = new ArrayList<FlowerOrder>();

    public void setReceive_flower_user_id(int receive_flower_user_id) {
        this.receive_flower_user_id = receive_flower_user_id;
    }

    public int getFlower_count() {
        return flower_count;
    }

    public void setFlower_count(int flower_count) {
        this.flower_count = flower_count;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public List<FlowerOrder> getFlowerOrders() {
        return flowerOrders;
    }

    public void setFlowerOrders(List<FlowerOrder> flowerOrders) {
        this.flowerOrders = flowerOrders;
    }

    private static final String ADD_FLOWER_ORDER_API = "addFlowerOrder.do";
    private static final String RECEIVE_FLOWER_ORDERS_API = "getReceiveFlowerOrders.do";

    /** The current user sends flower_count flowers to receive_flower_user_id (after payment). */
    public ResultCode addFlowerOrder() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("send_flower_user_id", UserUtils.getUserId());
        params.put("receive_flower_user_id", receive_flower_user_id);
        params.put("flower_count", flower_count);
        Result<?> res = ApiRequest.request(ADD_FLOWER_ORDER_API, params, new SimpleResultParser());
        return res.getStatus() == ResultStatus.SUCC ? ResultCode.NONE : res.getErr();
    }

    /** The orders receive_flower_user_id received, newest first, into flowerOrders. */
    public ResultCode getReceiveFlowerOrders() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("receive_flower_user_id", receive_flower_user_id);
        Result<?> res = ApiRequest.request(RECEIVE_FLOWER_ORDERS_API, params, new FlowerOrderParser());
        if (res.getStatus() == ResultStatus.SUCC) {
            // The parser returns a FlowerOrder holder rather than a bare list, so this cast must
            // match FlowerOrderParser's result type, or it throws ClassCastException.
            flowerOrders = ((FlowerOrder) res.getData()).getFlowerOrders();
            return ResultCode.NONE;
        }
        return res.getErr();
    }

}
