/*
 * JAXB adapter that lets java.sql.Timestamp properties bind as java.util.Date, converting through
 * epoch milliseconds in both directions.
 */
package com.galdarex.granite.platform.binding;

import java.sql.Timestamp;
import java.util.Date;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class TimestampConverter extends XmlAdapter<Date, Timestamp> {

    @Override
    public Timestamp unmarshal(Date date) throws Exception {
        return new Timestamp(date.getTime());
    }

    @Override
    public Date marshal(Timestamp sqlTimestamp) throws Exception {
        // getTime keeps whole milliseconds only, so any finer nanoseconds in the Timestamp are
        // dropped on output.
        return new Date(sqlTimestamp.getTime());
    }

}
