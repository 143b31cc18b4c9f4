/*
 * ObjectBox entity recording the checked state of a server book for a user. id, userId and
 * modified lack @Expose, so a Gson instance that skips unexposed fields leaves them out.
 */
package com.midetro.app.database;

import com.google.gson.annotations.Expose;

import io.objectbox.annotation.Entity;

@Entity
public class BookChecked {
	public long id;
	@Expose public long serverId;
	public long userId;
	@Expose public long serverBookId;
	@Expose public boolean checked;
	public boolean modified;  // 是否本地修改过
	@Expose public long ladder;
	@Expose public boolean deleted;

	public void setServerId(long serverId) {
		this.serverId = serverId;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setLadder(long ladder) {
		this.ladder = ladder;
	}

	public void setServerBookId(long serverBookId) {
		this.serverBookId = serverBookId;
	}

}
