/*
 * Response bean extending BaseInfo whose data property lists LiveProgram entries. Each entry holds
 * int enabled, seq and state values, record and time as text, and a title, plus an isPlaying flag
 * that starts false and changes only through setPlaying. LiveProgram is a non-static inner class,
 * so building one directly needs a ProgramInfoList instance.
 */
package com.smart.core.cmsdata.model.oldversion;

import java.util.List;

public class ProgramInfoList extends BaseInfo {

	private List<LiveProgram> data;

	public List<LiveProgram> getData() {
		return data;
	}

	public void setData(List<LiveProgram> data) {
		this.data = data;
	}

	public class LiveProgram {
		private boolean	isPlaying	= false;
		private int	enabled;
		private String	record;
		private int	seq;
		private int	state;
		private String	time;
		private String	title;

		public int getEnabled() {
			return enabled;
		}

		public String getRecord() {
			return record;
		}

		public int getSeq() {
			return seq;
		}

		public int getState() {
			return state;
		}

		public String getTime() {
			return time;
		}

		public String getTitle() {
			return title;
		}

		public boolean isPlaying() {
			return isPlaying;
		}

		public void setEnabled(int enabled) {
			this.enabled = enabled;
		}

		public void setPlaying(boolean isPlaying) {
			this.isPlaying = isPlaying;
		}

		public void setRecord(String record) {
			this.record = record;
		}

		public void setSeq(int seq) {
			this.seq = seq;
		}

		public void setState(int state) {
			this.state = state;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public void setTitle(String title) {
			this.title = title;
		}

	}

}
