package com.telvafen.servicestaff.bean;

/**
 * 新建服务订单的结果, the answer of Method.POST_CREATE_SERVEORDER.
 */
public class CreateOrderEnity extends Result {

    private OrderEntity orderEntity;

    public OrderEntity getOrderEntity() {
        return orderEntity;
    }

    /**
     * The order just created; its id opens the order details.
     */
    public static class OrderEntity {

        private int Id;

        public int getId() {
            return Id;
        }
    }
}
