/*
 * Pairs an int id with a card number and implements IPickerViewData; getPickerViewText returns
 * cardNo, so the card number is the label a picker shows.
 */
package com.smart.core.cmsdata.model.oldversion;

import com.contrarywind.interfaces.IPickerViewData;

public class CardBean implements IPickerViewData {
	int id;
	String cardNo;

	public CardBean(int id, String cardNo) {
		super();
		this.id = id;
		this.cardNo = cardNo;
	}

	public String getCardNo() {
		return cardNo;
	}

	public int getId() {
		return id;
	}

	@Override
	public String getPickerViewText() {
		return cardNo;
	}

	public void setCardNo(final String cardNo) {
		this.cardNo = cardNo;
	}

	public void setId(final int id) {
		this.id = id;
	}
}
