/*
 * Carries a list of Report entries, each an int id with a typename, plus its own int status field;
 * unlike most beans in this package it does not extend BaseInfo.
 */
package com.smart.core.cmsdata.model.oldversion;

import java.util.List;

public class ReportList {

    private List<Report> list;
    private int status;

    public List<Report> getList() {
        return list;
    }

    public int getStatus() {
        return status;
    }

    public void setList(List<Report> list) {
        this.list = list;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class Report {
		private int	id;
		private String	typename;

		public int getId() {
			return id;
		}

		public String getTypename() {
			return typename;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setTypename(String typename) {
			this.typename = typename;
		}
	}
}
