package com.galdarex.granite.platform.binding;

import java.sql.Timestamp;
import java.util.Date;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * JAXB adapter that lets Timestamp fields bind as Date. Only epoch milliseconds are copied, so
 * sub-millisecond nanos are lost.
 */
public class TimestampConverter extends XmlAdapter<Date, Timestamp> {

    @Override
    public Timestamp unmarshal(Date date) throws Exception {
        Timestamp sqlTimestamp = new Timestamp(date.getTime());
        return sqlTimestamp;
    }

    @Override
    public Date marshal(Timestamp sqlTimestamp) throws Exception {
        Date date = new Date(sqlTimestamp.getTime());
        return date;
    }

}
