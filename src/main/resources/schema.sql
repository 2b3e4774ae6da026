-- tables de norraNor, créées à la première ouverture
CREATE TABLE produit (id INT AUTO_INCREMENT PRIMARY KEY, nom VARCHAR(100), code VARCHAR(50), photo BLOB);
CREATE TABLE entre (id INT AUTO_INCREMENT PRIMARY KEY, idProduit INT, quantite BIGINT, prixVente REAL);
CREATE TABLE client (id INT AUTO_INCREMENT PRIMARY KEY, nom VARCHAR(100), prenom VARCHAR(100), taxe BOOLEAN DEFAULT FALSE);
CREATE TABLE infoClient (id INT AUTO_INCREMENT PRIMARY KEY, idClient INT, email VARCHAR(100), fax VARCHAR(50));
CREATE TABLE transact (id INT AUTO_INCREMENT PRIMARY KEY, numero BIGINT, dateTransact TIMESTAMP, montant DOUBLE PRECISION, type INT, sortie BOOLEAN, idClient INT);
CREATE TABLE sortie (id INT AUTO_INCREMENT PRIMARY KEY, idTransact INT, idProduit INT, prix REAL, remise REAL, quantite BIGINT, sortie BOOLEAN);
CREATE TABLE taxe (id INT AUTO_INCREMENT PRIMARY KEY, idTransact INT, idTaux INT, nom VARCHAR(50), taux REAL, timbre REAL);
CREATE TABLE mandat (id INT AUTO_INCREMENT PRIMARY KEY, idTransact INT, nom VARCHAR(50), info VARCHAR(100), total DOUBLE PRECISION, paye DOUBLE PRECISION, indexMetode INT);
CREATE TABLE taux (id INT AUTO_INCREMENT PRIMARY KEY, nom VARCHAR(50), taux REAL);
CREATE TABLE metode (id INT AUTO_INCREMENT PRIMARY KEY, nom VARCHAR(50), indexMetode INT);
-- valeurs par défaut (organe) et réglages (setting) : nom, indice, valeur
CREATE TABLE organe (nom VARCHAR(20), indice INT, valeur INT);
CREATE TABLE setting (nom VARCHAR(20), indice INT, valeur INT);
-- lignes par défaut
INSERT INTO taux (nom, taux) VALUES ('TVA 7 %', 7), ('TVA 13 %', 13), ('TVA 19 %', 19);
INSERT INTO metode (nom, indexMetode) VALUES ('Espèces', 0), ('Chèque', 1), ('Carte bancaire', 2), ('Versement', 3), ('Crédit', 4);
INSERT INTO organe VALUES ('alerte', 0, 1), ('tva', 0, 2), ('paie', 0, 0);
INSERT INTO setting VALUES ('auto', 0, 1), ('doublon', 0, 1);
