/*
 * One feed entry as the feed DAOs store it and JSONServlet serves it.
 */
package it.zenvetec.tw.dao;

import java.io.Serializable;

public class FeedDTO implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Left null by both constructors; HsqldbFeedDAOTest compares the id that create returns with
	 * the id of the DTO that find reads back.
	 */
	private Long id;
	private String title;
	private String description;
	private String author;
	/**
	 * The value that JSONServlet's category parameter and the find, count and suggest calls in the
	 * tests select on.
	 */
	private String category;
	/**
	 * Kept as free text with no parsing; the tests store words such as oggi.
	 */
	private String pubDate;
	private String link;
	private String imageUrl;

	/**
	 * Leaves every field null until the setters fill it.
	 */
	public FeedDTO() {
	}

	/**
	 * Sets every field but id, in the order title, description, author, category, pubDate, link,
	 * imageUrl; the tests pass the category as the fourth argument.
	 */
	public FeedDTO(String title, String description, String author, String category, String pubDate,
			String link, String imageUrl) {
		this.title = title;
		this.description = description;
		this.author = author;
		this.category = category;
		this.pubDate = pubDate;
		this.link = link;
		this.imageUrl = imageUrl;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getPubDate() {
		return pubDate;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
