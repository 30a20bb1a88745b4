/*
 * Holds a list of Onefile entries, each pairing a resource URL with a type; the list starts null.
 * The Onefile constructor takes resourceurl first and type second, the reverse of the field order,
 * so argument order matters when building entries.
 */
package com.smart.core.cmsdata.model.oldversion;

import java.util.List;

public class UploadFiles {

	private List<Onefile> files;

	public List<Onefile> getFiles() {
		return files;
	}

	public void setFiles(List<Onefile> files) {
		this.files = files;
	}

	public static class Onefile {
		private String	type;
		private String	resourceurl;

		public Onefile(String resourceurl, String type) {
			super();
			this.type = type;
			this.resourceurl = resourceurl;
		}

		public String getResourceurl() {
			return resourceurl;
		}

		public String getType() {
			return type;
		}

		public void setResourceurl(String resourceurl) {
			this.resourceurl = resourceurl;
		}

		public void setType(String type) {
			this.type = type;
		}

	}
}
