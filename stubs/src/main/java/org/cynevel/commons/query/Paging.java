// Stand-in for the maker's general library (org.cynevel.commons): page number (from 1), page size
// and the total count of a paged search.
package org.cynevel.commons.query;

import java.io.Serializable;

public class Paging implements Serializable {

    private int pageNumber = 1;
    private int pageSize = 20;
    private long totalCount;

    /**
     * keeps the page number within the pages that the total count gives
     */
    public void cal() {
        long pages = Math.max(1, (totalCount + pageSize - 1) / pageSize);
        pageNumber = (int) Math.min(Math.max(pageNumber, 1), pages);
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }
}
