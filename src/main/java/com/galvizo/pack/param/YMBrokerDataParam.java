package com.galvizo.pack.param;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Broker (securities firm) lists: 2405 all brokers, 2505 the cities of a broker, 2605 the branches of a broker in a city, 2703 login addresses. Unset (null) parts are not sent. A parcel holds the superclass fields, module, market, broker.
 */
public class YMBrokerDataParam extends YMDataParam {

	protected String module;
	protected String market;
	protected String broker;

	public YMBrokerDataParam(int cmd) {
		super(cmd);
	}

	protected YMBrokerDataParam(Parcel in) {
		super(in);
		module = in.readString();
		market = in.readString();
		broker = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(module);
		dest.writeString(market);
		dest.writeString(broker);
	}

	public static final Parcelable.Creator<YMBrokerDataParam> CREATOR = new Parcelable.Creator<YMBrokerDataParam>() {
		public YMBrokerDataParam createFromParcel(Parcel in) {
			return new YMBrokerDataParam(in);
		}

		public YMBrokerDataParam[] newArray(int size) {
			return new YMBrokerDataParam[size];
		}
	};

	public String getModule() {
		return module;
	}

	/** The module part, sent first. */
	public void setExtra(String module) {
		this.module = module;
	}

	public String getMarket() {
		return market;
	}

	public void setCityName(String market) {
		this.market = market;
	}

	public String getBroker() {
		return broker;
	}

	public void setBrokerName(String broker) {
		this.broker = broker;
	}
}
