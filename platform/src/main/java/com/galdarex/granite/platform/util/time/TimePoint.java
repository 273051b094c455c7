package com.galdarex.granite.platform.util.time;

import com.galdarex.granite.platform.util.XmlDatatypeFactoryPool;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Objects;
import java.util.TimeZone;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 *      
 * A point on the continuum of time. This is a middle level abstract that facilitates the
 * translation of an ASI Timestamp into UTC or local timezone, or into a specified timezone.
 * 
 * This object is comprised of data corresponding to the more abstract XMLGregorianCalendar
 * interface. 
 * 
 * <pre>
 *   [ + | - ] CCYY - MM - DD T hh : mm : ss . SSS [ Z | ( + | - ) hh : mm ]
 *</pre>
 * 
 * The timezone is an offset from UTC in minutes, {@link #UTC_TIMEZONE} for UTC, or
 * {@link #UNDEFINED} for a local date and time.
 * 
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name="timepoint")
public class TimePoint implements Comparable<TimePoint>, Serializable {
	
	private static final long serialVersionUID = 1L;

	/**
	 *  'Undefined' value for use by the timezone member.
	 */
	public static final int UNDEFINED = DatatypeConstants.FIELD_UNDEFINED;
	
	/**
	 * Definition of the timezone context for UTC.
	 */
	public static final int UTC_TIMEZONE = 0;
    
	
    /**
     * Each factory helper borrows a pooled DatatypeFactory and returns it in finally, so it goes
     * back even when parsing throws.
     */
    private static XMLGregorianCalendar makeXMLGregorianCalendar() {
        DatatypeFactory datatypeFactory = XmlDatatypeFactoryPool.getInstance().borrowObject();
        try {
            return datatypeFactory.newXMLGregorianCalendar();
        } finally {
            XmlDatatypeFactoryPool.getInstance().returnObject(datatypeFactory);
        }
    }

    private static XMLGregorianCalendar makeXMLGregorianCalendar(String xmlValue) {
        DatatypeFactory datatypeFactory = XmlDatatypeFactoryPool.getInstance().borrowObject();
        try {
            return datatypeFactory.newXMLGregorianCalendar(xmlValue);
        } finally {
           XmlDatatypeFactoryPool.getInstance().returnObject(datatypeFactory);
        }
    }

    private static XMLGregorianCalendar makeXMLGregorianCalendar(GregorianCalendar calendar) {
        DatatypeFactory datatypeFactory = XmlDatatypeFactoryPool.getInstance().borrowObject();
        try {
            return datatypeFactory.newXMLGregorianCalendar(calendar);
        } finally {
           XmlDatatypeFactoryPool.getInstance().returnObject(datatypeFactory);
        }
    }

    private static XMLGregorianCalendar makeXMLGregorianCalendar(
            int year,
            int month,
            int day,
            int hour,
            int minute,
            int second,
            int millisecond,
            int timezone) {
        DatatypeFactory datatypeFactory = XmlDatatypeFactoryPool.getInstance().borrowObject();
        try {
            return datatypeFactory.newXMLGregorianCalendar(year, month, day, hour, minute, second, millisecond, timezone);
        } finally {
           XmlDatatypeFactoryPool.getInstance().returnObject(datatypeFactory);
        }
    }

    /**
     * Supplies zero hour, minute, second and millisecond to toGregorianCalendar for fields left
     * UNDEFINED; date fields stay undefined. Static initialisers run in textual order, so this is
     * created before the block below sets it.
     */
    private static final XMLGregorianCalendar defaults = makeXMLGregorianCalendar();

    static {
    	defaults.setHour(0);
    	defaults.setSecond(0);
    	defaults.setMinute(0);
    	defaults.setMillisecond(0);
    }
    
    /**
     * Transient because writeObject stores the lexical XML form instead and readObject rebuilds
     * the calendar from it.
     */
    @SuppressWarnings("all")
	private transient XMLGregorianCalendar xmlCalendar;

	/**
	 * Leaves xmlCalendar null until setXmlValue runs; meanwhile toString gives null and the field
	 * getters throw NullPointerException.
	 */
	protected TimePoint() {
	}
    
    protected TimePoint(XMLGregorianCalendar xmlCalendar) {
    	this.xmlCalendar = xmlCalendar;
	}

    /**
     * Parses XML Schema lexical form; malformed text throws IllegalArgumentException.
     */
    public TimePoint(String value) {
    	this.xmlCalendar = makeXMLGregorianCalendar(value);
    }
	
    public TimePoint(GregorianCalendar calendar) {
    	this.xmlCalendar = makeXMLGregorianCalendar(calendar);
    }
    
    /**
     * Uses the JVM default zone as read at this moment.
     */
    public TimePoint(long instanceMs) {
    	this(instanceMs, TimeZone.getDefault());
    }

    /**
     * Fields are taken in tz and its offset at that instant is stored, so the result is never
     * local; the zone id itself is not kept.
     */
    public TimePoint(long instanceMs, TimeZone tz) {
    	GregorianCalendar c = new GregorianCalendar(tz);
    	c.setTimeInMillis(instanceMs);
    	this.xmlCalendar = makeXMLGregorianCalendar(c);
    }

    /**
     * JAXB binds the XML text value through this setter.
     */
    @XmlValue
	public void setXmlValue(String value) {
    	this.xmlCalendar = makeXMLGregorianCalendar(value);
    }

    public String getXmlValue() {
        return toString();
    }
    

    @Deprecated
	public TimePoint(int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minuteOfHour, int secondOfMinute, int millisOfSecond, TimeZone tz) {
    	GregorianCalendar c = buildCalendar(year, monthOfYear, dayOfMonth, hourOfDay, minuteOfHour, secondOfMinute, millisOfSecond, tz);
    	this.xmlCalendar = makeXMLGregorianCalendar(c);
    }
	
	/**
	 * monthOfYear is 1-based and shifted to Calendar's 0-based month: 12 becomes 11,
	 * Calendar.DECEMBER.
	 */
	private GregorianCalendar buildCalendar(int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minuteOfHour, int secondOfMinute, int millisOfSecond, TimeZone tz) {
        GregorianCalendar c = new GregorianCalendar(tz);
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, monthOfYear - 1);
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        c.set(Calendar.HOUR_OF_DAY, hourOfDay);
        c.set(Calendar.MINUTE, minuteOfHour);
        c.set(Calendar.SECOND, secondOfMinute);
        c.set(Calendar.MILLISECOND, millisOfSecond);
		return c;
	}

	/**
	 * 
	 * @param year
	 * @param monthOfYear
	 * @param dayOfMonth
	 * @param hourOfDay
	 * @param minuteOfHour
	 * @param secondOfMinute
	 * @param millisOfSecond
	 * @param timezone One of {@value #UTC_TIMEZONE} or {@value #UNDEFINED}, {@value #UNDEFINED} is used in the case of instantiation for use in representing a local date and time as distinct from UTC.
	 */
    public TimePoint(int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minuteOfHour, int secondOfMinute, int millisOfSecond, int timezone) {
        // Passed through unchanged: XMLGregorianCalendar months are 1-based, and UNDEFINED leaves
        // a field unset.
        this.xmlCalendar = makeXMLGregorianCalendar(year, monthOfYear, dayOfMonth, hourOfDay, minuteOfHour, secondOfMinute, millisOfSecond, timezone);
    }
	
    public TimePoint(int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minuteOfHour, int secondOfMinute, int millisOfSecond) {
        this(year, monthOfYear, dayOfMonth, hourOfDay, minuteOfHour, secondOfMinute, millisOfSecond, TimePoint.UNDEFINED);
    }

    public TimePoint(int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minuteOfHour) {
        // Seconds and milliseconds stay UNDEFINED; toCalendar later fills them with zero from
        // defaults.
        this(year, monthOfYear, dayOfMonth, hourOfDay, minuteOfHour, TimePoint.UNDEFINED, TimePoint.UNDEFINED);
    }

    public TimePoint(int year, int monthOfYear, int dayOfMonth) {
        // Date only; toCalendar turns it into midnight.
        this(year, monthOfYear, dayOfMonth, TimePoint.UNDEFINED, TimePoint.UNDEFINED, TimePoint.UNDEFINED, TimePoint.UNDEFINED);
    }

    /**
     * 
     * @param year
     * @param monthOfYear
     * @param dayOfMonth
     * @param timezone One of {@value #UTC_TIMEZONE} or {@value #UNDEFINED}, {@value #UNDEFINED} is used in the case of instantiation for use in representing a local date and time as distinct from UTC.
     */
    public TimePoint(int year, int monthOfYear, int dayOfMonth, int timezone) {
        this(year, monthOfYear, dayOfMonth, UNDEFINED, UNDEFINED, UNDEFINED, UNDEFINED, timezone);
    }

    /**
     * Each getter returns UNDEFINED for a field never set, such as the hour of a date-only
     * TimePoint.
     */
    public int getYear() {
        return xmlCalendar.getYear();
    }

    public int getMonthOfYear() {
        return xmlCalendar.getMonth();
    }

    public int getDayOfMonth() {
        return xmlCalendar.getDay();
    }
    
    public int getHourOfDay() {
        return xmlCalendar.getHour();
    }

    public int getMinuteOfHour() {
        return xmlCalendar.getMinute();
    }
    
    public int getSecondOfMinute() {
        return xmlCalendar.getSecond();
    }

    public int getMillisOfSecond() {
        return xmlCalendar.getMillisecond();
    }

    public int getTimezone() {
    	return xmlCalendar.getTimezone();
	}
    
    /**
     * For a local TimePoint the fields are read in the JVM default zone, so the result changes
     * with that zone.
     */
    public long getMillis() {
       return toCalendar().getTimeInMillis();
    }

    public boolean isLocal() {
        return xmlCalendar.getTimezone() == UNDEFINED;
    }

    /**
     * Orders this against tp; when a local and a zoned value cannot be ordered by their fields,
     * both are read as instants, local fields in the JVM default zone.
     */
    private int compareXml(TimePoint tp) {
    	int result = xmlCalendar.compare(tp.xmlCalendar);
    	if (result == DatatypeConstants.INDETERMINATE) {
    		result = Long.compare(getMillis(), tp.getMillis());
    	}
    	return result;
    }

    public boolean isBefore(TimePoint tp) {
    	Objects.requireNonNull(tp, "argument must not be null");
    	return compareXml(tp) < 0;
    }
    
    public boolean isSameOrBefore(TimePoint tp) {
    	Objects.requireNonNull(tp, "argument must not be null");
    	// Negation of isAfter, so true whenever compare is not positive.
    	return !isAfter(tp);
    }
    
    public boolean isAfter(TimePoint tp) {
    	Objects.requireNonNull(tp, "argument must not be null");
    	return compareXml(tp) > 0;
    }
    
    public boolean isSameOrAfter(TimePoint tp) {
    	Objects.requireNonNull(tp, "argument must not be null");
    	return !isBefore(tp);
    }
 
    
    /**
     * Convert this instance to a {@link Calendar} instance, using the default
     * timezone and locale; unset time fields default to zero.
     * 
     * @see #toCalendar(TimeZone)
     */
    public Calendar toCalendar() {
    	// A null zone means the stored offset, or the default zone when the TimePoint is local; a
    	// null locale means the default locale.
    	return xmlCalendar.toGregorianCalendar(null, null, defaults);
    }

    /**
     * Convert this instance to a {@link Calendar} instance.  This method acts
     * much as {@link GregorianCalendar#GregorianCalendar(TimeZone)} in that the 
     * hour value is forcedly represented in the indicated timezone
     * 
     * @see #toCalendar()
     */
    public Calendar toCalendar(TimeZone tz) {
    	return xmlCalendar.toGregorianCalendar(tz, null, defaults);
    }
    
    @Override
    public int compareTo(TimePoint tp) {
    	Objects.requireNonNull(tp, "argument must not be null");
        return compareXml(tp);
    }

    @Override
    public String toString() {
        // Null when xmlCalendar is unset, as after the no-arg constructor or after reading a
        // serialized "null".
        return xmlCalendar == null ? null : xmlCalendar.toXMLFormat();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((xmlCalendar == null) ? 0 : xmlCalendar.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class match: a subclass instance never equals a plain TimePoint.
        if (getClass() != obj.getClass())
            return false;
        TimePoint other = (TimePoint) obj;
        if (xmlCalendar == null) {
            if (other.xmlCalendar != null)
                return false;
        } else if (!xmlCalendar.equals(other.xmlCalendar))
            return false;
        return true;
    }



	public String format(String format) {
		Calendar c = toCalendar();
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		// The formatter uses the calendar's own zone, so the text shows the fields in that zone
		// instead of converting to the JVM default.
		formatter.setTimeZone(c.getTimeZone());
		return formatter.format(c.getTime());
	}
	
	private void writeObject(ObjectOutputStream oos) throws IOException {
		// String.valueOf writes a missing value as "null", which readObject maps back to a null
		// calendar.
		String value = String.valueOf(getXmlValue());
		oos.writeUTF(value);
	}
	
	private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
		String xml = ois.readUTF();
		if ("null".equals(xml)) {
			xmlCalendar = null;
		} else {
			xmlCalendar = makeXMLGregorianCalendar(xml);
		}
	}
}
