package com.fentenix.openid.channel.model;

/**
 * 一个输入项的描述: 标题, 提示, 是否可编辑, 右侧按钮及其文字
 */
public final class InputFieldModel {
    String title;
    String hint;
    boolean editable = true;
    boolean actionShown;
    String actionText;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void showActionButton() {
        actionShown = true;
    }

    public void enableButton() {
        showActionButton();
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public void setButtonText(String text) {
        setActionText(text);
    }

    public String getTitle() {
        return title;
    }

    public String getHint() {
        return hint;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isActionShown() {
        return actionShown;
    }

    public String getActionText() {
        return actionText;
    }
}
