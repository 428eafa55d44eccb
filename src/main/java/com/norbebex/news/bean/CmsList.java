/*
 * Serializable holder for one CmsColumn and a list of them; both are created empty on
 * construction, so the getters return non-null until a setter is given null.
 */
package com.norbebex.news.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CmsList implements Serializable {
	private static final long serialVersionUID = 1L;
	private CmsColumn cmscolumn = new CmsColumn();
	private List<CmsColumn> cmscolumnlist = new ArrayList<CmsColumn>();

	public List<CmsColumn> getCmscolumnlist() {
		return cmscolumnlist;
	}

	public void setCmscolumnlist(List<CmsColumn> cmscolumnlist) {
		this.cmscolumnlist = cmscolumnlist;
	}

	public CmsColumn getCmscolumn() {
		return cmscolumn;
	}

	public void setCmscolumn(CmsColumn cmscolumn) {
		this.cmscolumn = cmscolumn;
	}

	

}
