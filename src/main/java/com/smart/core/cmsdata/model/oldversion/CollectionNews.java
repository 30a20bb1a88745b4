/*
 * Wraps a value of any type T with a collection time string; the class is Serializable, but
 * serialising succeeds only if the wrapped T can be serialised too.
 */
package com.smart.core.cmsdata.model.oldversion;

import java.io.Serializable;

public class CollectionNews<T> implements Serializable {
	private String collection_time;
	private T t;

	public String getCollection_time() {
		return collection_time;
	}

	public T getT() {
		return t;
	}

	public void setCollection_time(final String collection_time) {
		this.collection_time = collection_time;
	}

	public void setT(final T t) {
		this.t = t;
	}

}
