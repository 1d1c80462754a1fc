CREATE TABLE drinks (DrinkID INTEGER PRIMARY KEY, DrinkName TEXT NOT NULL, Type TEXT, Category TEXT, Ingredients TEXT, Instructions TEXT, IngredientKeys TEXT, Favorite INTEGER NOT NULL DEFAULT 0);
INSERT INTO drinks VALUES (1, 'Mojito', 'Cocktail', 'Rum', '2 oz White Rum
1 oz Lime Juice
2 tsp Sugar
6 Mint leaves
Soda Water', 'Muddle the <b>mint leaves</b> with the sugar and lime juice in a highball glass. Add the rum and fill with ice.<br/>Top with soda water and stir.', 'White Rum,Lime Juice,Sugar,Mint,Soda Water', 0);
INSERT INTO drinks VALUES (2, 'Daiquiri', 'Cocktail', 'Rum', '2 oz White Rum
1 oz Lime Juice
3/4 oz Sugar Syrup', 'Shake all ingredients with ice and strain into a chilled cocktail glass.', 'White Rum,Lime Juice,Sugar Syrup', 0);
INSERT INTO drinks VALUES (3, 'Cuba Libre', 'Highball', 'Rum', '2 oz White Rum
4 oz Cola
1 wedge Lime', 'Fill a highball glass with ice. Add the rum and top with cola.<br/>Squeeze in the lime wedge.', 'White Rum,Cola,Lime', 0);
INSERT INTO drinks VALUES (4, 'Pina Colada', 'Cocktail', 'Rum', '2 oz White Rum
3 oz Pineapple Juice
1 oz Coconut Cream', 'Blend all ingredients with crushed ice until smooth. Pour into a hurricane glass.', 'White Rum,Pineapple Juice,Coconut Cream', 0);
INSERT INTO drinks VALUES (5, 'Gin and Tonic', 'Highball', 'Gin', '2 oz Gin
4 oz Tonic Water
1 wedge Lime', 'Pour the gin over ice in a highball glass, top with tonic water and garnish with the lime wedge.', 'Gin,Tonic Water,Lime', 0);
INSERT INTO drinks VALUES (6, 'Martini', 'Cocktail', 'Gin', '2 1/2 oz Gin
1/2 oz Dry Vermouth
1 Olive', 'Stir the gin and vermouth with ice and strain into a chilled cocktail glass.<br/>Garnish with the olive.', 'Gin,Dry Vermouth,Olive', 0);
INSERT INTO drinks VALUES (7, 'Tom Collins', 'Highball', 'Gin', '2 oz Gin
1 oz Lemon Juice
1/2 oz Sugar Syrup
Soda Water', 'Shake the gin, lemon juice and syrup with ice. Strain into a glass of ice and top with soda water.', 'Gin,Lemon Juice,Sugar Syrup,Soda Water', 0);
INSERT INTO drinks VALUES (8, 'Negroni', 'Cocktail', 'Gin', '1 oz Gin
1 oz Campari
1 oz Sweet Vermouth', 'Stir all ingredients with ice and strain into an old fashioned glass over ice.', 'Gin,Campari,Sweet Vermouth', 0);
INSERT INTO drinks VALUES (9, 'Screwdriver', 'Highball', 'Vodka', '2 oz Vodka
5 oz Orange Juice', 'Pour the vodka over ice in a highball glass and fill with orange juice. Stir.', 'Vodka,Orange Juice', 0);
INSERT INTO drinks VALUES (10, 'Cosmopolitan', 'Cocktail', 'Vodka', '1 1/2 oz Vodka
1 oz Triple Sec
1/2 oz Lime Juice
1 oz Cranberry Juice', 'Shake all ingredients with ice and strain into a chilled cocktail glass.', 'Vodka,Triple Sec,Lime Juice,Cranberry Juice', 0);
INSERT INTO drinks VALUES (11, 'Moscow Mule', 'Highball', 'Vodka', '2 oz Vodka
4 oz Ginger Beer
1/2 oz Lime Juice', 'Fill a copper mug with ice, add the vodka and lime juice and top with ginger beer.', 'Vodka,Ginger Beer,Lime Juice', 0);
INSERT INTO drinks VALUES (12, 'Bloody Mary', 'Highball', 'Vodka', '2 oz Vodka
4 oz Tomato Juice
1/2 oz Lemon Juice
2 dashes Worcestershire Sauce
2 dashes Tabasco Sauce', 'Stir all ingredients with ice in a highball glass. Season with salt and pepper.', 'Vodka,Tomato Juice,Lemon Juice,Worcestershire Sauce,Tabasco Sauce', 0);
INSERT INTO drinks VALUES (13, 'Margarita', 'Cocktail', 'Tequila', '2 oz Tequila
1 oz Triple Sec
1 oz Lime Juice', 'Shake all ingredients with ice and strain into a salt-rimmed glass.', 'Tequila,Triple Sec,Lime Juice', 0);
INSERT INTO drinks VALUES (14, 'Tequila Sunrise', 'Highball', 'Tequila', '2 oz Tequila
4 oz Orange Juice
1/2 oz Grenadine', 'Pour the tequila and orange juice over ice. Slowly pour in the grenadine and let it settle.', 'Tequila,Orange Juice,Grenadine', 0);
INSERT INTO drinks VALUES (15, 'Paloma', 'Highball', 'Tequila', '2 oz Tequila
1/2 oz Lime Juice
Grapefruit Soda', 'Pour the tequila and lime juice over ice and top with grapefruit soda.', 'Tequila,Lime Juice,Grapefruit Soda', 0);
INSERT INTO drinks VALUES (16, 'Old Fashioned', 'Cocktail', 'Whiskey', '2 oz Bourbon
1 cube Sugar
2 dashes Angostura Bitters', 'Muddle the sugar with the bitters and a splash of water. Add the bourbon and ice and stir.', 'Bourbon,Sugar,Angostura Bitters', 0);
INSERT INTO drinks VALUES (17, 'Whiskey Sour', 'Cocktail', 'Whiskey', '2 oz Bourbon
3/4 oz Lemon Juice
1/2 oz Sugar Syrup', 'Shake all ingredients with ice and strain into an old fashioned glass over ice.', 'Bourbon,Lemon Juice,Sugar Syrup', 0);
INSERT INTO drinks VALUES (18, 'Manhattan', 'Cocktail', 'Whiskey', '2 oz Rye Whiskey
1 oz Sweet Vermouth
2 dashes Angostura Bitters', 'Stir all ingredients with ice and strain into a chilled cocktail glass.', 'Rye Whiskey,Sweet Vermouth,Angostura Bitters', 0);
