/*
 * Holder that pairs a Content item with an OrderStatus, each set and read through plain accessors;
 * no logic ties the two fields together.
 */
package com.lormetix.edulearnaid.model;

import com.lormetix.edulearnaid.function.studyplan.timeline.model.OrderStatus;

public class ContentRandom {
    private Content content;
    private OrderStatus mStatus;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public OrderStatus getmStatus() {
        return mStatus;
    }

    public void setmStatus(OrderStatus mStatus) {
        this.mStatus = mStatus;
    }
}
