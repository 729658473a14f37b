/*
 * Response bundling an Ad, an isShowExternalAd flag and an integer showPercent over BaseResp.
 */
package com.elvelor.shadow.service.model.app.resp;

import com.elvelor.shadow.service.model.Ad;

public class GetAdResp  extends BaseResp{
    public Ad ad;
    public boolean isShowExternalAd;
    public int showPercent;
}
