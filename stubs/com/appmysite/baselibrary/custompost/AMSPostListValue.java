// Stand-in for the base UI library com.appmysite.baselibrary, which cannot be had here.
package com.appmysite.baselibrary.custompost;

import java.util.ArrayList;
import java.util.List;

/** One product (or post) of a list, with what its row may show. */
public class AMSPostListValue {
    private String itemId;
    private String itemTitle;
    private String itemImageUrl;
    private List<String> images = new ArrayList<>();
    private String type;
    private Boolean featured;
    private List<?> variations;
    private boolean onSale;
    private boolean renderAsWebView;
    private String currencySymbol;
    private String price;
    private String salePrice;
    private String priceNum;
    private String salePriceNum;
    private int stockQuantity = -1;
    private int stockValue = -1;
    private String stockString;
    private boolean stockStatus;
    private int showOutOfStock;
    private Integer ratingCount;
    private String reviews;
    private boolean enableRating;
    private boolean enableReviews;
    private boolean enableDiscount;
    private int showDiscountPercentage;
    private String discountPercentage;
    private String discountBadgeColor;
    private String discountTextColor;
    private String imageShape;
    private String imageRatio;
    private boolean showCenterCropImages;
    private boolean enableAddToCart;
    private boolean addedToCart;
    private int cartQuantity;
    private boolean showWishList;
    private boolean wishListed;

    public String getItemId() { return itemId; }
    public void setItemId(String itemId) { this.itemId = itemId; }
    public String getItemTitle() { return itemTitle; }
    public void setItemTitle(String itemTitle) { this.itemTitle = itemTitle; }
    public String getItemImageUrl() { return itemImageUrl; }
    public void setItemImageUrl(String itemImageUrl) { this.itemImageUrl = itemImageUrl; }
    public List<String> getImages() { return images; }
    public void setImages(List<String> images) { this.images = images; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public Boolean getFeatured() { return featured; }
    public void setFeatured(Boolean featured) { this.featured = featured; }
    public List<?> getVariations() { return variations; }
    public void setVariations(List<?> variations) { this.variations = variations; }
    public boolean getOnSale() { return onSale; }
    public void setOnSale(boolean onSale) { this.onSale = onSale; }
    public boolean getRenderAsWebView() { return renderAsWebView; }
    public void setRenderAsWebView(boolean renderAsWebView) { this.renderAsWebView = renderAsWebView; }
    public String getCurrencySymbol() { return currencySymbol; }
    public void setCurrencySymbol(String currencySymbol) { this.currencySymbol = currencySymbol; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getSalePrice() { return salePrice; }
    public void setSalePrice(String salePrice) { this.salePrice = salePrice; }
    public String getPriceNum() { return priceNum; }
    public void setPriceNum(String priceNum) { this.priceNum = priceNum; }
    public String getSalePriceNum() { return salePriceNum; }
    public void setSalePriceNum(String salePriceNum) { this.salePriceNum = salePriceNum; }
    public int getStockQuantity() { return stockQuantity; }
    public void setStockQuantity(int stockQuantity) { this.stockQuantity = stockQuantity; }
    public int getStockValue() { return stockValue; }
    public void setStockValue(int stockValue) { this.stockValue = stockValue; }
    public String getStockString() { return stockString; }
    public void setStockString(String stockString) { this.stockString = stockString; }
    public boolean getStockStatus() { return stockStatus; }
    public void setStockStatus(boolean stockStatus) { this.stockStatus = stockStatus; }
    public int getShowOutOfStock() { return showOutOfStock; }
    public void setShowOutOfStock(int showOutOfStock) { this.showOutOfStock = showOutOfStock; }
    public Integer getRatingCount() { return ratingCount; }
    public void setRatingCount(Integer ratingCount) { this.ratingCount = ratingCount; }
    public String getReviews() { return reviews; }
    public void setReviews(String reviews) { this.reviews = reviews; }
    public boolean getEnableRating() { return enableRating; }
    public void setEnableRating(boolean enableRating) { this.enableRating = enableRating; }
    public boolean getEnableReviews() { return enableReviews; }
    public void setEnableReviews(boolean enableReviews) { this.enableReviews = enableReviews; }
    public boolean getEnableDiscount() { return enableDiscount; }
    public void setEnableDiscount(boolean enableDiscount) { this.enableDiscount = enableDiscount; }
    public int getShowDiscountPercentage() { return showDiscountPercentage; }
    public void setShowDiscountPercentage(int showDiscountPercentage) { this.showDiscountPercentage = showDiscountPercentage; }
    public String getDiscountPercentage() { return discountPercentage; }
    public void setDiscountPercentage(String discountPercentage) { this.discountPercentage = discountPercentage; }
    public String getDiscountBadgeColor() { return discountBadgeColor; }
    public void setDiscountBadgeColor(String discountBadgeColor) { this.discountBadgeColor = discountBadgeColor; }
    public String getDiscountTextColor() { return discountTextColor; }
    public void setDiscountTextColor(String discountTextColor) { this.discountTextColor = discountTextColor; }
    public String getImageShape() { return imageShape; }
    public void setImageShape(String imageShape) { this.imageShape = imageShape; }
    public String getImageRatio() { return imageRatio; }
    public void setImageRatio(String imageRatio) { this.imageRatio = imageRatio; }
    public boolean getShowCenterCropImages() { return showCenterCropImages; }
    public void setShowCenterCropImages(boolean showCenterCropImages) { this.showCenterCropImages = showCenterCropImages; }
    public boolean getEnableAddToCart() { return enableAddToCart; }
    public void setEnableAddToCart(boolean enableAddToCart) { this.enableAddToCart = enableAddToCart; }
    public boolean getAddedToCart() { return addedToCart; }
    public void setAddedToCart(boolean addedToCart) { this.addedToCart = addedToCart; }
    public int getCartQuantity() { return cartQuantity; }
    public void setCartQuantity(int cartQuantity) { this.cartQuantity = cartQuantity; }
    public boolean getShowWishList() { return showWishList; }
    public void setShowWishList(boolean showWishList) { this.showWishList = showWishList; }
    public boolean getWishListed() { return wishListed; }
    public void setWishListed(boolean wishListed) { this.wishListed = wishListed; }
}
